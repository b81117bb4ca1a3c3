/*
 * Creates two full-screen sprites and one pooled emitter at init, and hands out colored emitters
 * on request. init reads ScreenLayout.scaleX as it is at call time.
 */
package unnamed;

public class OverlayManager {
    public static Sprite menuImage;
    public static Sprite gameImage;
    public static ParticleEmitter effect;
    public static float[] effectPos = new float[2];
    static float effectRange;

    public static void init() {
        menuImage = new Sprite(GameAssets.freezeLogoSprite);
        menuImage.setBounds(0.0F, 0.0F, Assets.display.getWidth(), Assets.display.getHeight());
        gameImage = new Sprite(GameAssets.dayEffectSprite);
        gameImage.setBounds(0.0F, 0.0F, Assets.display.getWidth(), Assets.display.getHeight());
        effect = GameScreen.pool.acquire(2);
        effectRange = 10.0F * ScreenLayout.scaleX;
    }

    public static ParticleEmitter spawnEffect(float baseX, float baseY, Color color) {
        // If acquire returns null, nothing is set up and null is returned. Otherwise the emitter
        // is untimed on layer 0, colored if it has a color modifier, and its path is set to
        // (baseX, baseY) through the shared effectPos array.
        ParticleEmitter particle = GameScreen.pool.acquire(0);
        if (particle != null) {
            particle.setLayer(0);
            particle.setTimed(false);
            ColorRange colorRange = particle.getColorModifier();
            if (colorRange != null) {
                colorRange.setColor(color);
            }

            effectPos[0] = baseX;
            effectPos[1] = baseY;
            particle.getPath().set(effectPos);
            particle.setTimeLeft(-1.0F);
            particle.reset();
        }

        return particle;
    }
}
