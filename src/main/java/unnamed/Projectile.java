/*
 * Moves and draws a projectile through two update-and-draw paths. tryDraw advances position and
 * spin through step, draws the model, then draws the emitter at an anchor point that turns with
 * the model. drawModel instead relies on countDownRemaining, which moves the projectile, points it
 * along its velocity and turns it back at the screen edges. attach slows it to an eighth of its
 * speed for a set time, and countDownRemaining restores full speed when that time runs out.
 * setTarget and reset prepare the starting state.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public class Projectile extends Creature {
    /**
     * Used only as an offset vector for the emitter anchor; it is not applied to motion here.
     */
    static final Vector3 anchorOffset = new Vector3( 0.1388f, 0.6075f, 0.0f  );

    protected ParticleEmitter emitter;
    /**
     * True while an attachment started by attach is running; countDownRemaining clears it.
     */
    protected boolean attached;
    /**
     * Time left on the current attachment, counted down by dt.
     */
    protected float attachTime;
    /**
     * Half the world width and height, saved by setTarget and used as the full speed on each axis.
     */
    float halfWidth;
    float halfHeight;
    Vec2 anchor = new Vec2();
    /**
     * Reused buffer for the anchor point and for the cos and sin of angle that are passed to the
     * emitter path.
     */
    float[] pathParams = new float[4];
    int frameCount = 0;

    public Projectile(Model model) {
        super(model);
    }

    public void advanceFrame(){
        frameCount += 1;
    }
    
    @Override
    public void addHealth( float healthPerSec ){
        health += healthPerSec;
        // Health never rises above 100.
        if( health > 100.0f ){
            health = 100.0f;
        }
    }

    public int getFrameCount(){
        return frameCount;
    }

    /**
     * Sets remaining to the given time and restores health; position and velocity are left as they
     * are.
     */
    public void reset( float time ){
        frameCount = 0;
        remaining = time;
        offScreen = false;
        health = 100.0f;
        alive = false;
        attached = false;
    }

    /**
     * Starts at mousePos and aims back across the origin at half the world size per axis. For
     * example, worldPoint 20×12 with x > 0 gives velocity.x = −10. The halfWidth and halfHeight set
     * here are reused when an attachment ends.
     */
    public void setTarget(Vec2 mousePos) {
        position.set(mousePos);

        this.tilt = 0f;
        this.angle = 0f;
    	halfWidth = (GameScreen.worldPoint.x / 2);
    	halfHeight = (GameScreen.worldPoint.y / 2);
    	
        if (position.x > 0) {
        	velocity.x = -halfWidth;
        } else {
        	velocity.x = halfWidth;
        }

        if (position.y > 0) {
        	velocity.y = -halfHeight;
        } else {
        	velocity.y = halfHeight;
        }
    }
    
    @Override
    public Creature copy(){
        Projectile c = new Projectile( model );
        c.mode = 5;
        c.frame = this.frame;
        c.colorRgba[0] = colorRgba[0];
        c.colorRgba[1] = colorRgba[1];
        c.colorRgba[2] = colorRgba[2];
        c.colorRgba[3] = colorRgba[3];
        return c;
    }

    public void attach(float seconds, Color attachColor) {
        attachTime = seconds;
        attached = true;
        // Example: a velocity.x of −10 becomes −1.25. countDownRemaining later restores speed from
        // halfWidth and halfHeight, not by reversing this division.
        velocity.x /= 8f;
        velocity.y /= 8f;
        scale = 1.5f;
        // A null color keeps the current colorRgba.
        if( attachColor != null ) {
            colorRgba[0] = attachColor.r;
            colorRgba[1] = attachColor.g;
            colorRgba[2] = attachColor.b;
            colorRgba[3] = attachColor.a;
        }
    }

    public boolean isAttached(){
        return attached;
    }
    
    /**
     * Returns false once off screen. acceleration.y is added into velocity, and velocity is the
     * displacement per unit of dt.
     */
    protected boolean step( float dt ){
        boolean stepped = false;
        // checkOffScreen is tested first, so a projectile off screen neither moves nor spins.
        if( !checkOffScreen()){
            velocity.y += acceleration.y * dt;
            position.y += velocity.y * dt;

            position.x += velocity.x * dt;
            
            // Spins 120 degrees per unit of dt, and subtracts 360 once after passing 360.
            this.angle += 120f * dt;

            if (angle > 360) {
                this.angle -= 360f;
            }
            
            // step dereferences emitter, so an emitter must be assigned before the first tryDraw.
            emitter.setRotation(angle);

            // At angle 0 the sine factor is 0, so anchor is simply position plus anchorOffset.
            float t = MathUtil.atan2(anchorOffset.y, anchorOffset.x);

            // Equals position plus anchorOffset rotated by angle. With t the offset's direction, the
            // rotated vector minus the original is 2|g|·sin(a/2)·(−sin(a/2+t), cos(a/2+t)).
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
    
    protected boolean countDownRemaining( float dt ) {
        // remaining drops by dt on every call; this method never tests it and always returns true.
        remaining -= dt;

        if( attached ){
            attachTime -= dt;

            if( attachTime <= 0f ){
                attached = false;
                model.setNodeColor(colorRgba, "abdomen");
                // Speed returns to halfWidth and halfHeight per axis while each direction of
                // travel is kept; a component of exactly 0 becomes positive.
                velocity.x = velocity.x >= 0 ? halfWidth : -halfWidth;
                velocity.y = velocity.y >= 0 ? halfHeight : -halfHeight;
                scale = 1;
            }
        }

        position.x += velocity.x * dt;
        position.y += velocity.y * dt;
        
        // Converts the heading of velocity from radians to degrees, then shifts it into 0 to 360.
        angle = (float)(57.2957763671875 * Math.atan2(velocity.y, velocity.x));

        if(angle < 0) {
        	angle += 360;
        }
        
        // Headings that point left are mirrored. For example, 135 degrees gives pitch 180 and
        // angle 225, and with the 180-degree flip about x the model then points along 135 degrees
        // without being upside down.
        if( angle >= 90 && angle <= 270 ) {
        	pitch = 180;
        	angle = 360 - angle;
        } else{
        	pitch = 0;
        }

        // An axis reverses only when the projectile is within half its bounds of that edge and
        // still moving toward it, so it does not flip back and forth while inside the margin.
        if( (position.x + GameScreen.worldUnit.x < bounds.size().x / 2 && velocity.x < 0.0f)
                || (GameScreen.worldUnit.x - position.x < bounds.size().x / 2) && velocity.x > 0.0f ){
            velocity.x *= -1.0f;
        }

        if( position.y + GameScreen.worldUnit.y < bounds.size().y / 2 && velocity.y < 0.0f ){
            velocity.y *= -1.0f;
        }

        if( GameScreen.worldUnit.y - position.y < bounds.size().y / 2 && velocity.y > 0.0f){
            velocity.y *= -1.0f;
        }

        return true;
    }
    
    @Override
    public boolean drawModel(float dt) {
        boolean stepped = false;
        // countDownRemaining always returns true, so only health decides whether the node is
        // drawn. Lighting is set here whatever Config.lightingEnabled says.
        if( health > 0 && countDownRemaining( dt ) ) {
            GlState gl = Assets.gl;
            gl.glEnable(GL10.GL_LIGHTING);
            gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610.0f);
            gl.glEnable(GL10.GL_LIGHT0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
            gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);

            gl.pushMatrix();
            gl.translate( position.x , position.y, 0);
            // Pitch is applied before angle, so the 180-degree flip from countDownRemaining
            // mirrors the model about x.
            gl.rotate(this.pitch, 1, 0, 0);
            gl.rotate(this.angle, 0, 0, 1);
            gl.scale(scale, scale, scale);

            model.renderNode(colorRgba, "abdomen");
            gl.popMatrix();

            gl.glDisable(GL10.GL_LIGHTING);
            gl.glDisable(GL10.GL_LIGHT0);

            stepped = true;
        }

        return stepped;
    }

    @Override
    public boolean tryDraw(float frameDelta, float dt) {

        // Nothing is drawn when offScreen is already set or step finds the projectile off screen,
        // and the caller gets false.
        if( offScreen || !step(dt)  ){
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

        // The emitter is drawn in a blended effect batch with culling off; the calls after it
        // restore texture mode, back-face culling and the UI camera.
        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glEnable(GL10.GL_BLEND);
        GameScreen.fxContext.begin();


        GameScreen.applyView(anchor);
        // The emitter path receives the anchor point, then the cos and sin of angle.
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
