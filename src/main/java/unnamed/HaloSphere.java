/*
 * Draws one lit sphere near the top centre of the screen, with a halo sprite drawn around it. The
 * single instance comes from getInstance. Its constructor takes model 1 from MotionState, then
 * fits the halo texture to that model's on-screen size. Each drawModel call advances the model's
 * orbiting light and renders the sphere with fixed-function lighting inside a pushed matrix. It
 * then turns those states back off and draws the halo sprite in its own begin/end batch.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public class HaloSphere extends Creature {
    static HaloSphere instance;
    static boolean legacyArrays = true;
    public MotionState model;
    public Sprite texture;
    GlState gl = Assets.gl;

    public float getSphereX() {
        return model.position.x;
    }

    public float getSphereScale() {
        return model.scale;
    }

    /**
     * Creates the instance lazily; the camera argument is only used on the first call and is
     * ignored afterwards.
     */
    public static HaloSphere getInstance(PerspectiveCamera context) {
        if (instance == null) {
            instance = new HaloSphere(context);
        }
        return instance;
    }

    private HaloSphere(PerspectiveCamera context) {
        super(null, context);
        // Must run before createTexture, which reads model.scale and rewrites model.position.y.
        initModels();
        createTexture();
    }

    private void createTexture() {
        texture = new Sprite(TextureCache.loadTexture("data/halo.texture"));
        // Side length is twice the screen-converted sphere scale, enlarged by 1.24, so the square
        // sprite is wider than that span.
        float size = GameScreen.scaleToScreenX(model.scale) * 2 * 1.24f;
        // Centres the sprite horizontally and places its edge flush with the screen height.
        float x = Assets.display.getWidth() / 2 - size / 2;
        float y = Assets.display.getHeight() - size;
        ScreenLayout.fitSprite(texture, x, y, size, size);
        // Recentres the sphere on the sprite's vertical middle, replacing the y chosen in
        // createPlayerModel.
        model.position.y = GameScreen.worldYFromScreen(y + size / 2);
    }

    private void initModels() {
        MotionState.createModels();
        model = MotionState.getModel(1);
    }

    public void restartOrbit() {
        // Resets orbit speed and angle; update then advances the light from these values.
        model.angularSpeed = 21.428572f;
        model.angle = -60;
    }

    @Override
    public boolean drawModel(float delta) {
        // Advancing first means the light position set below already includes this frame's delta.
        model.update(delta);
        // GL constants: 2884 CULL_FACE, 1029 BACK, 2896 LIGHTING, 16384 LIGHT0,
        // 4608 AMBIENT, 4609 DIFFUSE, 4610 SPECULAR, 4611 POSITION,
        // 1032 FRONT_AND_BACK, 5633 SHININESS
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        GameScreen.worldCamera.updateAspectRatio();
        GameScreen.worldCamera.apply(gl);
        gl.glEnable(GL10.GL_LIGHTING);
        gl.glEnable(GL10.GL_LIGHT0);
        // lightPosition keeps w = 0, so OpenGL treats LIGHT0 as a directional light along that
        // vector.
        gl.setLight(GL10.GL_LIGHT0, GL10.GL_POSITION, model.lightPosition, 0);
        gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, model.color, 0);
        if (!legacyArrays) {
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
        }
        gl.setColor(model.color[0], model.color[1], model.color[2], model.color[3]);
        gl.enableColorMaterial();
        // The push/pop pair keeps the translate and lookAt transforms on the sphere only, so later
        // drawing is not moved.
        gl.pushMatrix();
        if (!legacyArrays) {
            gl.setMaterial(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, model.color, 0);
            gl.setMaterial(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, lightAmbient, 0);
            gl.setMaterial(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, lightSpecular, 0);
        }
        gl.setMaterialParam(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 10.0f);

        gl.translate(model.position.x, model.position.y, model.position.z);
        Assets.glu.lookAt(gl, model.eyePosition.x, model.eyePosition.y, model.eyePosition.z,
                model.lookTarget.x, model.lookTarget.y, model.lookTarget.z,
                model.upVector.x, model.upVector.y, model.upVector.z);
        SphereMesh.draw(gl, model.scale, 25, 25);
        gl.popMatrix();
        // Turning these states off before the sprite pass keeps the 2D halo unlit and unculled.
        gl.glDisable(GL10.GL_LIGHTING);
        gl.glDisable(GL10.GL_LIGHT0);
        gl.glDisable(GL10.GL_CULL_FACE);
        GameScreen.drawContext.begin();
        texture.draw(GameScreen.drawContext);
        GameScreen.drawContext.end();
        return true;
    }
}
