/*
 * Draws a falling, spinning piece with GL lighting. step moves it under vertical acceleration and
 * advances pitch by power per unit of delta, and tryDraw returns false once the piece is off
 * screen or its cut flash has ended. Until it is cut, tryDraw draws the model twice, the second
 * copy turned 180 degrees about the y axis. arrangeChildren marks the piece cut: it plays a sound,
 * freezes the piece in place and switches tryDraw to a flash that adds a copy every 0.1 seconds,
 * up to six copies spaced 60 degrees apart, ending after 0.9 seconds.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

public class SpinningPiece extends Creature {
    float power;
    boolean started;

    public SpinningPiece(Model model) {
        super(model);
        started = true;
        pitch = 0.0f;
        angle = 0.0f;
        tilt = 0.0f;
        started = true;
        // Pitch grows by 100 per unit of delta passed to step.
        power = 100.0f;
    }

    @Override
    public void reset() {
        super.reset();
        // Returns to the uncut state with the flash timer cleared; velocity and acceleration are
        // not touched here.
        started = true;
        pitch = 0.0f;
        flashing = false;
        elapsed = 0.0f;
    }

    @Override
    public Creature copy() {
        // The copy keeps started and power, and its rotation starts at zero from the constructor.
        SpinningPiece copy = new SpinningPiece(model);
        copy.mode = 9;
        copy.frame = 18;
        copy.started = started;
        copy.power = power;

        // This zeroes the rotation of the original, not of the copy.
        angle = pitch = tilt = 0.0f;
        return copy;
    }

    @Override
    public void arrangeChildren(float time) {
        // Plays the cut sound for the current frame, or the splat sound when that slot is null.
        if (GameAssets.fruitCutSounds[frame] != null) {
            MusicController.playSound(GameAssets.fruitCutSounds[frame]);
        } else {
            MusicController.playSound(GameAssets.splatSound);
        }
        flashing = true;
        elapsed = 0.0f;
        // Resetting lastStep makes the step sound play again from the first flash copy.
        lastStep = 0;
        // With acceleration and velocity both zero, step() leaves position unchanged, so the flash plays
        // where the cut happened.
        acceleration.fill(0.0f);
        velocity.fill(0.0f);
    }

    boolean flashing;
    float elapsed = 0.0f;
    int lastStep = 0;

    /**
     * acceleration.y feeds velocity and velocity feeds position. Returns
     * false once the sprite is off screen.
     */
    protected boolean step(float delta) {
        // checkOffScreen is tested before moving, so a piece that has left the screen stops moving
        // and step reports false.
        if (!checkOffScreen()) {
            // Only y has acceleration; x moves at a constant velocity.
            velocity.y += acceleration.y * delta;
            position.y += velocity.y * delta;
            position.x += velocity.x * delta;
            pitch += power * delta;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean tryDraw(float elapsedSeconds, float delta) {
        // step runs first, so position and pitch advance every frame, even while flashing.
        if (this.offScreen || !this.step(delta)) {
            return false;
        } else {
            if (this.flashing) {
                // Flash time accumulates elapsedSeconds, while motion uses delta.
                this.elapsed += elapsedSeconds;
                final float duration = 0.6f;
                // stepCount is floor(10 * elapsed) capped at 6, so elapsed 0.25 gives 2 copies and
                // 0.65 gives 6.
                int stepCount = (int)(6.0f * this.elapsed / duration);
                if (stepCount > 6) {
                    stepCount = 6;
                }
                // The sound plays once per frame in which the count rises, so a large jump in
                // elapsedSeconds plays a single sound for several new copies.
                if (stepCount > this.lastStep) {
                    MusicController.playSound(GameAssets.fruitCutSounds[5]);
                }
                this.lastStep = stepCount;

                float spin = 0.0f;

                for (int i = 0; i < stepCount; i++) {
                    gl.glEnable(GL10.GL_LIGHTING);
                    gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610.0f);
                    gl.glEnable(GL10.GL_LIGHT0);

                    gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
                    gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
                    gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
                    gl.setLight(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);

                    gl.pushMatrix();
                    gl.translate(position.x, position.y, 0.0f);
                    // Flash copies are rotated about z only, at 0, 60 and so on up to 300 degrees;
                    // pitch and angle are ignored.
                    gl.rotate(spin, 0.0f, 0.0f, 1.0f);
                    this.model.draw();
                    gl.popMatrix();

                    gl.glDisable(GL10.GL_LIGHTING);
                    gl.glDisable(GL10.GL_LIGHT0);

                    spin += 60.0f;
                }

                // All six copies show from about 0.6 seconds, and the piece is removed after 0.9.
                if (this.elapsed > 0.90000004f) {
                    return false;
                }
            } else {
                gl.glEnable(GL10.GL_LIGHTING);
                gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610.0f);
                gl.glEnable(GL10.GL_LIGHT0);

                gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
                gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
                gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
                gl.setLight(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);

                gl.pushMatrix();
                gl.translate(position.x, position.y, 0.0f);
                // The first copy is rotated by pitch about x, then by angle about z.
                gl.rotate(pitch, 1.0f, 0.0f, 0.0f);
                gl.rotate(angle, 0.0f, 0.0f, 1.0f);
                this.model.draw();
                gl.popMatrix();

                gl.glDisable(GL10.GL_LIGHTING);
                gl.glDisable(GL10.GL_LIGHT0);

                // The second copy uses Assets.gl and applies the same pitch, then turns the model
                // 180 degrees about y, with no angle rotation.
                gl = Assets.gl;
                gl.glEnable(GL10.GL_LIGHTING);
                gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610.0f);
                gl.glEnable(GL10.GL_LIGHT0);

                gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
                gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
                gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
                gl.setLight(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);

                gl.pushMatrix();
                gl.translate(position.x, position.y, 0.0f);
                gl.rotate(pitch, 1.0f, 0.0f, 0.0f);
                gl.rotate(180.0f, 0.0f, 1.0f, 0.0f);
                this.model.draw();
                gl.popMatrix();

                gl.glDisable(GL10.GL_LIGHTING);
                gl.glDisable(GL10.GL_LIGHT0);
            }
            return true;
        }
    }
}
