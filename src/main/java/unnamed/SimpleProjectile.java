/*
 * Flies a model across the screen with a particle trail, using the same motion and drawing as
 * Projectile's step path but with no attachment, bouncing or health test. setEmitter must supply
 * the emitter first. On each tryDraw, updatePhysics moves and spins the model and places the
 * emitter at the rotated anchor point, and tryDraw returns false once the projectile is off
 * screen.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public class SimpleProjectile extends Creature {
    /**
     * Offset of the emitter anchor from the model's center before rotation.
     */
    static final Vector3 anchorOffset = new Vector3( 0.1388f, 0.6075f, 0.0f  );

    protected ParticleEmitter emitter;
    Vec2 anchor = new Vec2();
    /**
     * Reused buffer for the anchor point and for the cos and sin of angle that are given to the
     * emitter path.
     */
    float[] pathParams = new float[4];

    public SimpleProjectile(Model model) {
        super(model);
    }
    
    /**
     * Must be called before reset() or tryDraw, since both use the emitter.
     */
    public void setEmitter( ParticleEmitter s ){
        emitter = s;
        emitter.setTimed(false);
        emitter.setTimeLeft(-1);
        emitter.reset();
    }

    @Override
    public void reset(){
        // The emitter is reset together with the creature's own state.
        super.reset();
        emitter.reset();
    }

    @Override
    public Creature copy(){
        // The copy keeps the model but takes its own emitter from the pool on the same layer, so
        // the two never share one. Mode and frame are set to fixed values, and color is not
        // copied.
        SimpleProjectile c = new SimpleProjectile( model );
        c.mode = 7;
        c.frame = 16;
        c.emitter = GameScreen.pool.obtain(emitter.getLayer());
        return c;
    }
    
    /**
     * Same update as Projectile.step: returns false once off screen, and anchor is position
     * plus anchorOffset rotated by angle.
     */
    protected boolean updatePhysics( float dt ){
        boolean stepped = false;
        if( !checkOffScreen()){
            velocity.y += acceleration.y * dt;
            position.y += velocity.y * dt;

            position.x += velocity.x * dt;

            this.angle += 120f * dt;

            if (angle > 360) {
                this.angle -= 360f;
            }
            
            // The emitter gets the same rotation as the model on every step.
            emitter.setRotation(angle);

            float t = MathUtil.atan2(anchorOffset.y, anchorOffset.x);

            anchor.x = position.x + anchorOffset.x
                    - anchorOffset.len() * 2 * MathUtil.sin(angle / 2)
                    * MathUtil.sin(angle / 2 + t);

            anchor.y = position.y + anchorOffset.y
                    + anchorOffset.len() * 2 * MathUtil.sin(angle / 2)
                    * MathUtil.cos(angle / 2 + t);

            stepped = true;
        }

        return stepped;
    }
    
    @Override
    public boolean tryDraw(float frameDelta, float dt) {

        // A projectile off screen is neither moved nor drawn, and the caller gets false.
        if( offScreen || !updatePhysics(dt) ){
            return false;
        }

        GlState gl = Assets.gl;

        if( Config.lightingEnabled ) {
            gl.glEnable(GL10.GL_LIGHTING);
            gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610.0f);
            gl.glEnable(GL10.GL_LIGHT0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
        }
        else{
            gl.glDisable(GL10.GL_LIGHTING);
        }
        gl.pushMatrix();
        gl.translate(position.x, position.y, 0);
        gl.rotate(this.angle, 0, 0, 1);

        model.render();

        gl.popMatrix();

        if( Config.lightingEnabled ){
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glDisable(GL10.GL_LIGHT0);
        }

        // The emitter is drawn in a blended effect batch with culling off; the later calls restore
        // texture mode, back-face culling and the UI camera.
        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glEnable(GL10.GL_BLEND);
        GameScreen.fxContext.begin();


        GameScreen.applyView( anchor);
        pathParams[0] = anchor.x;
        pathParams[1] = anchor.y;
        pathParams[2] = MathUtil.cos(angle);
        pathParams[3] = MathUtil.sin(angle);

        emitter.getPath().set(pathParams);

        emitter.drawCycling(GameScreen.fxContext, frameDelta);
        GameScreen.fxContext.end();
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);

        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);

        GameScreen.uiCamera.update();
        GameScreen.uiCamera.apply(gl);


        return true;
    }
}
