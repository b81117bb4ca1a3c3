/*
 * Steps through a frame array by accumulated time and draws the chosen frame through one Sprite.
 * play starts playback and extends the time budget, pulse cuts the budget to 0.2 s past now, and
 * updateFrame both advances time and draws on each tick. Playback wraps, holds on the last frame,
 * or bounces between the ends. stop rewinds elapsed and resets timeLimit to 1, so the next play
 * allows 2 seconds.
 */
package unnamed;

/**
 * Plays frames while playing is set and stops once elapsed reaches timeLimit seconds.
 */
public class FrameAnimator
{
    int direction;
    float timeLimit = 1.0f;
    Frame[] frames;
    boolean loop;
    boolean pingPong;
    boolean playing;
    float frameDuration;
    float elapsed;
    Sprite renderer;

    public FrameAnimator(Frame[] frames)
    {
        this.frames = frames;
        this.loop = true;
        this.pingPong = false;
        this.direction = 1;
        this.playing = false;
        this.frameDuration = 0.03F;
        this.elapsed = 0.0F;
        this.renderer = new Sprite(this.frames[0]);
    }

    public void setBounds(float x, float y, float w, float h)
    {
        ScreenLayout.fitSprite(this.renderer, x, y, w, h);
    }

    public void play()
    {
        this.playing = true;
        // Each call adds one second, so calling play twice from a fresh start gives a budget of 3
        // seconds.
        this.timeLimit += 1.0f;
    }

    public void pulse()
    {
        // Replaces any budget set by play: playback stops on the first update where elapsed
        // reaches 0.2 s beyond its current value.
        this.timeLimit = (this.elapsed + 0.2F);
    }

    public void stop()
    {
        this.playing = false;
        this.timeLimit = 1.0f;
        this.elapsed = 0.0F;
    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }

    public void updateFrame(Canvas c, float delta)
    {
        int frameIndex = 0;
        if (this.playing)
        {
            // In ping-pong mode time runs backward while direction is -1, so elapsed falls and the
            // index walks back toward 0.
            float dt = this.pingPong ? delta * this.direction : delta;
            this.elapsed += dt;
            int index = (int)(this.elapsed / this.frameDuration);
            if (this.pingPong)
            {
                // Reverse direction at either end of the frame list.
                if (index >= this.frames.length)
                {
                    // With 5 frames an index of 5 becomes 3, so the last frame is not shown twice
                    // in a row.
                    index = this.frames.length - 2;
                    this.direction = -1;
                }
                if (index < 0)
                {
                    // In the same way frame 1, not frame 0, is shown at the low turn.
                    frameIndex = 1;
                    this.direction = 1;
                }
                else
                {
                    frameIndex = index;
                }

            }
            else if (this.loop)
            {
                // Example: frameDuration 0.03 and elapsed 0.2 give index 6, which wraps to 2 with
                // 4 frames.
                frameIndex = index % this.frames.length;
            }
            else if (index >= this.frames.length) {
                frameIndex = this.frames.length - 1;
            }
            else
            {
                frameIndex = index;
            }

            if (this.elapsed >= this.timeLimit)
            {
                // stop runs after the index is chosen, so this tick still draws the computed
                // frame.
                stop();
            }
        }
        else
        {
            // While stopped, the first frame is drawn on every tick.
            frameIndex = 0;
        }
        this.renderer.setFrame(this.frames[frameIndex]);
        this.renderer.draw(c);
    }
}
