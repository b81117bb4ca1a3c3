/*
 * Runs a spinning, flashing sprite with a ring of bullets that only shows after enough shots.
 * registerShot counts shots, and every second one calls nextStage. Reaching stage 10 arms a
 * cooldown of 20, which tryDraw counts down by dt, and isCharged holds only while that cooldown is
 * above 0. tryDraw moves and spins the launcher, then calls drawFlash and drawBullets in a
 * randomly chosen order. drawBullets shows the bullets only while charged and aims them once
 * through prepareBullets. drain lowers health and the flash frame rate, and reset restores the
 * starting stage, health and rate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Launcher extends Creature {
    static float[] sharedColor = new float[3];
    
    protected int shotCount;
    /**
     * Time left in the charged state; nextStage sets it to 20 at stage 10 and tryDraw lowers it
     * toward 0.
     */
    float cooldown;
	int frameIndex;
    float frameTimer;
    /**
     * Holds one Effect per bullet, made by spawnBullets; drawBullets casts each element back to
     * Effect.
     */
    protected List bullets = new ArrayList();
    /**
     * Set once prepareBullets has aimed the bullets, so they are aimed only one time until reset
     * clears it.
     */
    boolean fired = false;
    /**
     * Flash frames advanced per unit of frameTimer; drain lowers it by one per call, down to a
     * floor of 3.
     */
    float fireRate = 10;
    protected int stage = 1;

    public Launcher(Model model) {
        super(model);
        fired = false;
    }

    public void spawnBullets( int amount ){
        // Spreads the bullets evenly around a full turn, so amount 4 gives angles 0, 90, 180 and
        // 270. With amount 0 the loop never runs.
        float offsetAngle = 360f / amount;
        float a = 0f;
        float d =  getHeight() * 1.8f;
        float w =  getHeight() * 0.92f;
        for(int j = 0; j < amount; j++ ) {
            Effect e = Effect.create(8);
            e.setup(0.5f, a, d, w, false );
            a += offsetAngle;
            bullets.add(e);
        }
    }

    public void registerShot() {
        shotCount += 1;
        // Every second shot advances the stage once, and shotCount returns to 0 so counting starts
        // again.
        if(shotCount == 2) {
            nextStage();
            shotCount = 0;
        }
    }
    
    public boolean isCharged(){
        return stage == 10 && cooldown > 0f;
    }

    public void nextStage(){
        stage += 1;
        // The stage stops at 10, and every call at that stage refills cooldown to 20, so each
        // further pair of shots keeps the launcher charged.
        if( stage >= 10 ){
            stage = 10;
            cooldown = 20f;
        }
    }

    public int getStage(){
        return stage;
    }
    
    @Override
    public void drain( float drainDamage ){
        health -= drainDamage;
        fireRate -= 1;
        if( fireRate < 3 ){
            fireRate = 3;
        }
    }

    @Override
    public void reset(){
        offScreen = false;
        active = false;
        scale = 1f;
        shotCount = 0;
        stage = 1;
        health = 100;
        alive = false;
        fired = false;
        fireRate = 10;
        GameScreen.layout.layoutPanels( position, velocity, acceleration );
    }
    
    @Override
    public Creature copy(){
        // The copy takes the model, frame, pitch and color, starts at stage 1 with nothing fired,
        // and gets as many new bullets as this launcher has.
        Launcher c = new Launcher( model );
        c.mode = 1;
        c.frame = this.frame;
        c.pitch = this.pitch;
        c.shotCount = 0;
        c.fired = false;
        c.stage = 1;
        c.spawnBullets(bullets.size());
        c.colorRgba[0] = colorRgba[0];
        c.colorRgba[1] = colorRgba[1];
        c.colorRgba[2] = colorRgba[2];
        c.colorRgba[3] = colorRgba[3];
        return c;
    }

    public void prepareBullets(){
        if(! fired ){
            for(Object obj : bullets){
                Effect e = (Effect) obj;
                e.setTarget(getScreenPos());
            }

            fired = true;
        }
    }
    
    @Override
    public boolean tryDraw( float frameDelta, float dt) {
        boolean stepped = false;
        frameTimer += dt;

        // Returns false without drawing when health is gone, when off screen, or when updateMoving
        // reports no step; when isOutside holds it still counts as stepped but draws nothing.
        if( health > 0 && !offScreen && updateMoving(frameDelta, dt)  ){
            if( !isOutside() ){
                // The cooldown runs down only at stage 10 and is clamped at 0, and reaching 0 ends
                // isCharged.
                if( stage == 10 ) {
                    cooldown -= dt;
                    if( cooldown < 0f ) {
                        cooldown = 0f;
                    }
                }

                this.angle += 40f * frameDelta;

                // When dt is positive and the random value exceeds 0.8, the flash is drawn before
                // the bullets; otherwise the bullets are drawn first.
                if (dt > 0 && MathUtil.random() > 0.8f) { //variation
                    drawFlash();
                    drawBullets(dt);
                } else {
                    drawBullets(dt);
                    drawFlash();
                }
            }

            stepped = true;
        }

        return stepped;
    }

    protected void drawFlash() {
        GlState gl = Assets.gl;
        if( Config.lightingEnabled ) {
            gl.glEnable(GL10.GL_LIGHTING);
            gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610.0f);
            gl.glEnable(GL10.GL_LIGHT0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
        }
        else {
            gl.glDisable(GL10.GL_LIGHTING);
        }
        gl.pushMatrix();

        gl.translate(position.x + this.offsetX, position.y + this.offsetY, 0);
        gl.rotate(angle, 0, 0, 1);

        model.renderFrame(frameIndex);

        // Example: fireRate 10 and frameTimer 0.25 give c = 2, so frameIndex moves two steps and
        // the timer restarts. While c is 0, the timer keeps adding dt.
        int c = (int) (frameTimer * fireRate);// how many frames passed?

        if (c >= 1){
            frameTimer = 0;
        }

        // frameIndex wraps at the palette length, so the frame passed to renderFrame stays below
        // that length.
        frameIndex = (c + frameIndex) % GameConfig.colorPalette.length;

        gl.popMatrix();

        // Lighting is switched off again only when it was switched on above.
        if(Config.lightingEnabled){
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glDisable(GL10.GL_LIGHT0);
        }
    }

    protected void drawBullets(float dt){
        GlState gl = Assets.gl;
        if(isCharged()) {
            gl.glDisable(GL10.GL_CULL_FACE);
            gl.glEnable(GL10.GL_BLEND);

            // Bullets are aimed at the launcher's screen position only once acceleration.y is 0 and
            // remaining is −1.
            if (acceleration.y == 0 && remaining == -1 && !fired) {
                prepareBullets();
            }

            GameScreen.fxContext.begin();

            for (Object obj : bullets) {
                Effect e = (Effect) obj;
                // Each bullet gets a new random palette color on every frame.
                e.sprite.setColor(GameConfig.colorPalette[MathUtil.randomIndex(GameConfig.colorPalette.length - 1)]);
                e.draw(GameScreen.fxContext, dt);
            }

            GameScreen.fxContext.end();
            // Restores the texture mode, back-face culling and UI camera that the effect batch
            // changed, so later drawing starts from the usual state.
            gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);

            gl.glEnable(GL10.GL_CULL_FACE);
            gl.glCullFace(GL10.GL_BACK);

            GameScreen.uiCamera.update();
            GameScreen.uiCamera.apply(gl);
        }
    }
}
