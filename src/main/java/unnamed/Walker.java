/*
 * A character that walks back and forth across the screen, loses energy when a line is cut across
 * it, refills energy from coins, and latches onto creatures from the play screen's pools, draining
 * them while an emitter points at them. updateAndDraw is the per-tick entry. It runs exactly one
 * state branch, in the priority falling, stunned, grabbing, walking. It then picks an animation
 * frame from the current frame set and draws it between canvas.begin and end, and only after that
 * looks for new targets and coins. Walkers of one kind share a slot in the static WalkerPool:
 * create registers a prototype, obtain reuses a released walker or copies the prototype, and
 * release returns it.
 */
package unnamed;

import java.util.List;

public class Walker
{
    /**
     * Shared by all walkers; slots are addressed by poolIndex.
     */
    public static WalkerPool pool = new WalkerPool();
    float stepTimer;
    float fallSpeed;
    int poolIndex;
    public float x;
    public float y;
    public float width;
    float height;
    boolean hovered;
    boolean facingLeft = false;
    /**
     * Energy runs from 0 to 100: coins add to it, and cutLine takes 10 per hit. updateAndDraw
     * reports the walker gone once energy is not above 0.
     */
    float energy = 0.0F;
    float walkSpeed = 40f;
    float maxWalkSpeed = 10.0f;
    Vec2 pressPoint = new Vec2();
    Effect ghost = null;
    float scale = 1.0f;
    boolean stunned = false;
    boolean grabbing = false;
    Creature grabbed;
    float grabTimer;
    float fallTimer;
    /**
     * Static scratch vectors, shared by every Walker, that crossesSegment reuses instead of
     * allocating.
     */
    static Vec2 scratchA = new Vec2();
    static Vec2 scratchB = new Vec2();
    float[] tmpPos = new float[2];
    float animRate = 2.0F;
    /**
     * The frame set in current use; updateAndDraw swaps it among the walk, fall, block and digger
     * sets as the state changes.
     */
    Frame[] frames;
    Frame[] walkFrames;
    Frame[] fallFrames;
    Frame[] blockFrames;
    Frame[] diggerFrames;
    boolean loop;
    boolean animating;
    protected boolean loopFrames;
    float frameTime;
    float animTime;
    ParticleEmitter controller;
    Sprite renderer;

    public Walker(Frame[] frames)
    {
        // With one frame set, walking, falling and blocking use the same array, and digging shows
        // only the first frame. The array must not be empty, since the renderer starts from frame
        // 0.
        walkFrames = frames;
        this.fallFrames = walkFrames;
        this.blockFrames = walkFrames;
        this.diggerFrames = new Frame[1];
        this.diggerFrames[0] = walkFrames[0];
        this.frames = walkFrames;
        this.loop = true;
        this.animating = true;
        this.loopFrames = true;
        this.frameTime = 0.03F;
        this.animTime = 0.0F;
        facingLeft = false;
        renderer = new Sprite(walkFrames[0]);
    }

    public Walker(Frame[] frames, Frame[] fallFrames, Frame[] blockFrames, Frame[] diggerFrames)
    {
        walkFrames = frames;
        this.fallFrames = fallFrames;
        this.blockFrames = blockFrames;
        this.diggerFrames = diggerFrames;
        this.frames = walkFrames;
        this.loop = true;
        this.animating = true;
        this.loopFrames = true;
        this.frameTime = 0.03F;
        this.animTime = 0.0F;
        facingLeft = false;
        renderer = new Sprite(walkFrames[0]);
    }

    public void setFallSpeed(float fallSpeed)
    {
        this.fallSpeed = fallSpeed;
    }

    public static Walker create(Frame[] frames, Frame[] fallFrames, Frame[] blockFrames, Frame[] diggerFrames, int index)
    {
        Walker w = new Walker(frames, fallFrames, blockFrames, diggerFrames);
        w.poolIndex = index;
        // Only the first walker created for an index becomes that slot's prototype; later ones are
        // not registered.
        pool.register(w);
        return w;
    }

    public static void release(Walker w)
    {
        pool.recycle(w);
    }

    public static Walker obtain(int index)
    {
        // Requires that create has already run for this index, since an empty stack falls back to
        // copying the slot's prototype.
        return pool.takeWalker(index);
    }

    public void setController(ParticleEmitter controller)
    {
        this.controller = controller;
    }

    // A copy walks the opposite way of the walker it was made from.
    protected Walker copy()
    {
        // The copy shares the frame arrays and takes an emitter from the game screen's pool. Its
        // position, width, energy and state flags keep their initial values.
        Walker copy = new Walker(walkFrames, fallFrames, blockFrames, diggerFrames);
        copy.poolIndex = poolIndex;
        copy.controller = GameScreen.pool.get(6);
        copy.height = height;
        copy.loopFrames = loopFrames;
        copy.frameTime = frameTime;
        copy.facingLeft = !facingLeft;
        copy.walkSpeed = -walkSpeed;
        return copy;
    }

    public void setFacing(boolean value)
    {
        facingLeft = value;
    }

    public void setLooping(boolean looping)
    {
        loopFrames = looping;
    }

    public void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public void setBounds(float x, float y, float w, float h)
    {
        this.x = x;
        this.y = y;
        height = h;
        // The w argument is not used; width follows the first frame's aspect ratio. For example, a
        // 64 by 128 frame with h of 160 gives a width of 80.
        width = frames[0].getWidth() * height / frames[0].getHeight();
        ScreenLayout.fitSprite(renderer, x, y, width, height);
    }

    public void setFrameDuration(float secondsPerFrame)
    {
        frameTime = secondsPerFrame;
    }

    public void startFall(float fallSpeed)
    {
        animTime = 0.0F;
        // A fall refills energy to 100 and restarts the animation clock.
        energy = 100.0F;
        stepTimer = 0f;
        setFallSpeed(fallSpeed);
        falling = true;
    }

    public void pressAt(float screenX, float screenY)
    {
        // The hit box includes its left edge but excludes the right, top and bottom edges.
        if (screenX >= x && screenX < x + width && screenY > y && screenY < y + height)
        {
            hovered = true;
            pressPoint.set(screenX, screenY);
        }
        else
        {
            hovered = false;
        }
    }

    public void releaseAt(float screenX, float screenY)
    {
        // Releasing always clears hover, which hides the health bar.
        hovered = false;
    }

    public void hoverAt(float screenX, float screenY)
    {
        if (screenX >= x && screenX < x + width && screenY > y && screenY < y + height)
            hovered = true;
        else
        {
            hovered = false;
        }
    }

    public void cutLine(Vec2 start, Vec2 end)
    {
        // Cuts are ignored while falling.
        if ((!falling) && (crossesSegment(start, end)))
        {
            if (energy >= 10.0F)
            {
                // Example: 15 energy becomes 5. A second cut then finds less than 10 and sets
                // energy to 0, so the next updateAndDraw returns false.
                energy -= 10.0F;
                // Only one wisp is alive per walker: a new one spawns only when the previous one
                // is gone or inactive.
                if (ghost == null || !ghost.isActive())
                {
                    Effect wisp = Effect.obtain(7);
                    wisp.start();
                    // The wisp is centred horizontally over the walker and placed at its top edge,
                    // y plus height.
                    wisp.setPosition(x + width / 2.0F - wisp.sprite.getWidth() / 2.0F, y + height);
                    PlayScreen.addParticle(wisp);
                    ghost = wisp;
                }
            }
            else
            {
                energy = 0.0F;
            }
        }
    }

    // Checks the segment against each of the four edges of the walker's box.
    protected boolean crossesSegment(Vec2 start, Vec2 end)
    {
        boolean crosses = true;
        scratchA.set(x, y);
        scratchB.set(x + width, y);
        if ((Geometry.intersects(start, end, scratchA, scratchB, null)))
            return crosses;
        scratchA.set(x, y);
        scratchB.set(x, y + height);
        if ((Geometry.intersects(start, end, scratchA, scratchB, null)))
            return crosses;
        scratchA.set(x + width, y);
        scratchB.set(x + width, y + height);
        if ((Geometry.intersects(start, end, scratchA, scratchB, null)))
            return crosses;
        scratchA.set(x, y + height);
        scratchB.set(x + width, y + height);
        if ((Geometry.intersects(start, end, scratchA, scratchB, null)))
            return crosses;
        crosses = false;
        return crosses;
    }

    boolean falling;
    // Returns false once the walker has no energy left.
    public boolean updateAndDraw(Canvas canvas, float delta, boolean grabbedBranch)
    {
        // begin here is paired with end after the sprite is drawn; every branch below falls
        // through to that pair.
        boolean keep = true;
        canvas.begin();
        if (falling)
        {
        	y += fallSpeed * delta;
            // Landing is detected only at y of 0 or below, so a fall ends only when fallSpeed
            // carries y down to the ground.
            if (y <= 0.0F)
            {
                y = 0.0F;
                falling = false;
            }
        }
        else if(stunned) {
        	fallTimer += delta;
        	// A stun set by collectNearby lasts just over 3 s. During that time the walker does
        	// not move; then it returns to its walk frames.
        	if(fallTimer > 3.0) {
        		frames = walkFrames;
        		stunned = false;
        		fallTimer = 0;
        	}
        }
        else if(grabbing) {
        	grabTimer += delta;

            // The creature is released when either side runs out; clearing active lets the seek
            // methods pick it again.
            if (energy <= 0 || grabbed.health <= 0)
            {
                frames = walkFrames;
                grabbed.active = false;
                grabbing = false;
                grabbed = null;
                grabTimer = 0;
                stepTimer = 0;
            }
            else
            {
                // The sound can only play on ticks where stepTimer is 0 or below, which happens
                // right after a reset. It therefore sounds about every half second while the
                // creature is on screen and its health stays above 10.
                if ((delta > 0)
                        && (stepTimer <= 0)
                        && (!grabbedBranch)
                        && (!grabbed.offScreen)
                        && (grabbed.active)
                        && (grabbed.health / 20 > 0.5f))
                    {
                        MusicController.playSound(GameAssets.characterAttackSound);
                    }

                    stepTimer += delta;
                    if (stepTimer >= 0.5f)
                    {
                        stepTimer = 0;
                    }
                    
                    grabbed.showTrail();
                    // Drains 50 health per second, so a creature with 100 health lasts 2 s.
                    grabbed.drain(50.0F * delta);
                    // In mode 5 the emitter is re-aimed at the creature on every tick.
                    if (grabbed.getMode() == 5) {
                        attachTo(grabbed);
                    }

                if (controller != null) {
                    // The emitter is only drawn while holding a creature.
                    controller.drawTimed(canvas, delta);
                }

            }
        }
        else
        {
        	// Walking itself costs no energy; at 0 the walker stands still on the block frames.
        	if ((energy < 0))
                energy = 0;
            if (energy > 0)
            {
                frames = walkFrames;
                x += walkSpeed * delta;
                // Bouncing clamps to the edge, then reverses speed and facing together, so the
                // sprite keeps looking the way it walks.
                if (x > Assets.display.getWidth() - width)
                {
                    x = (Assets.display.getWidth() - width);
                    walkSpeed = -walkSpeed;
                    facingLeft = (!facingLeft);
                }
                else if (x < 0)
                {
                    x = 0;
                    walkSpeed = -walkSpeed;
                    facingLeft = (!facingLeft);
                }
            }
            else
            {
                frames = blockFrames;
            }
        }
        int frameIndex = 0;
        if (animating)
        {
            animTime += delta;
            // animTime keeps running across frame-set changes, and the wrap or clamp below keeps
            // the index inside whichever set is current. Example: frameTime 0.18 and animTime 1.0
            // give 5, which wraps to 1 with 4 frames or clamps to 3.
            int index = (int)(animTime / frameTime);
            // With loopFrames set the index wraps by modulo; otherwise it stops at the last frame.
            if (loop)
            {
                if (!loopFrames)
                {
                    if (index >= frames.length)
                        index = frames.length - 1;
                }
                else
                    index %= frames.length;
            }
            else if (index >= frames.length) {
                index = frames.length - 1;
            }

            frameIndex = index;
        }
        else
        {
            frameIndex = 0;
        }
        // Width is recomputed from each frame's aspect ratio at the fixed height, so frame sets of
        // different widths keep their proportions.
        width = (frames[frameIndex].getWidth() * height / frames[frameIndex].getHeight());
        ScreenLayout.fitSprite(renderer, x, y, width, height);
        renderer.setFrame(frames[frameIndex]);
        // Frames are drawn facing right, so facingLeft flips them horizontally.
        renderer.setFlip(facingLeft, false);
        renderer.draw(canvas);
        canvas.end();
        if (!falling)
        {
            // The target search runs after drawing. seekBlockTarget is tried only when
            // seekDigTarget found nothing, since a successful seek sets grabbing. Both need more
            // than 10 energy.
            if ((!grabbing) && (energy > 10.0F))
                seekDigTarget(delta);
            if ((!grabbing) && (energy > 10.0F))
                seekBlockTarget(delta);
            if ((!grabbing) && (!stunned) && (energy < 100.0F))
            {
                // Coins are collected only below full energy and not while stunned, so one pickup
                // cannot chain into another during the stun.
                collectNearby(delta);
            }
        }

        if (hovered)
            drawHealthBar(x, y + height + 4.0F, width, energy / 100.0F);
        // A negative or NaN energy also ends the walker.
        if (!(energy > 0.0F))
            keep = false;
        return keep;
    }

    // Picks up the first overlapping coin, gaining energy and briefly showing the fall frames.
    protected void collectNearby(float delta)
    {
        List<Coin> coins = GameScreen.effects;
        // Walks the shared coin list from the end and takes only the first overlapping coin per
        // call.
        int i = coins.size() - 1;
        while (i >= 0)
        {
            Coin s = coins.get(i);
            if (s.overlaps(x, y, width, height))
            {
                // Each unit of coin value gives 25 energy, capped at 100: 70 energy and a value of
                // 2 give 120, stored as 100.
                this.energy += s.getValue() * 25;
                if (this.energy > 100.0f)
                    this.energy = 100.0F;
                stunned = true;
                fallTimer = 0;
                frames = fallFrames;
                // Removal swaps the last coin into slot i and drops the last entry, which takes
                // constant time but changes the list order.
                if (i != coins.size() - 1)
                    coins.set(i, coins.get(coins.size() - 1));
                coins.remove(coins.size() - 1);
                return;
            }
            i--;
        }
    }

    public void seekDigTarget(float delta)
    {
    	Pool temp = PlayScreen.entities;
    	
        int i = temp.getSize() - 1;
        while (i >= 0)
        {
            Creature pd = temp.get(i);
            // Skips a candidate that is missing, already claimed, not on frame 13, has a remaining
            // count other than -1, is moving vertically, or is outside. Entries that pass the
            // first tests are cast to Launcher, so they must be of that type.
            if ((pd == null) || (pd.active) || (pd.getFrame() != 13) || (pd.getRemaining() != -1) || (!(pd.velocity.y == 0.0F)) || ((Launcher)pd).isOutside()) {
                i--;
            }
            else
            {
                if (controller != null)
                {
                    controller.reset();
                    tmpPos[0] = (this.x + this.width / 2.0F);
                    tmpPos[1] = (this.y + this.height / 2.0F);
                    controller.getPath().set(tmpPos);
                    VelocityRange velocity = controller.getVelocityModifier();
                    if (velocity != null)
                    {
                        // The velocity range is set to the offset from the walker's center to the
                        // target divided by 1.2. For example, a target 120 px to the right gives
                        // 100.
                        float sx = (pd.getScreenPos().x - tmpPos[0]) / 1.2F;
                        float sy = (pd.getScreenPos().y - tmpPos[1]) / 1.2F;
                        velocity.setX(sx);
                        velocity.setY(sy);
                        // A negative product means the target lies opposite to the walking
                        // direction, so the walker turns to face it.
                        if (this.walkSpeed * sx < 0.0F)
                        {
                            this.walkSpeed = (-this.walkSpeed);
                            this.facingLeft = (!this.facingLeft);
                        }
                        RotationRange rot = controller.getRotationModifier();
                        if (rot != null)
                        {
                            // The emitter's rotation is set to atan2 of the same offset, pointing
                            // the particles at the target.
                            float angle = MathUtil.atan2(sy, sx);
                            rot.setAngle(angle);
                        }
                    }
                }
                grabbed = pd;
                // Setting active claims the creature so that other walkers' searches skip it; it
                // is cleared again on release.
                grabbed.active = true;
                this.stunned = false;
                this.grabbing = true;
                this.grabTimer = 0.0F;
                this.frames = diggerFrames;
                // Only the highest-index match is taken per call.
                break;
            }
        }
    }

    /**
     * Re-aims the emitter from the walker's center and moves its particles onto the creature,
     * without resetting it as the seek methods do. sx is computed even without a velocity modifier, so
     * turning still works.
     */
    protected void attachTo(Creature c)
    {
        if (controller != null)
        {
            tmpPos[0] = (this.x + this.width / 2.0F);
            tmpPos[1] = (this.y + this.height / 2.0F);
            controller.getPath().set(tmpPos);
            VelocityRange velocity = controller.getVelocityModifier();
            float sx = (c.getScreenPos().x - tmpPos[0]) / 1.2F;
            float sy = (c.getScreenPos().y - tmpPos[1]) / 1.2F;
            if (velocity != null)
            {
                velocity.setX(sx);
                velocity.setY(sy);
                RotationRange rot = controller.getRotationModifier();
                if (rot != null)
                {

                    float angle = MathUtil.atan2(sy, sx);
                    rot.setAngle(angle);
                }
            }
            controller.steerAllTowards(c.getScreenPos());
            if (this.walkSpeed * sx < 0.0f)
            {
                this.walkSpeed = (-this.walkSpeed);
                this.facingLeft = ((this.facingLeft ? false : true));
            }
        }
    }

    public void seekBlockTarget(float delta)
    {
        Pool blocks = PlayScreen.enemyShots;
        int i = blocks.getSize() - 1;
        while (i >= 0)
        {
            Creature g = blocks.get(i);
            // Any inactive creature in the enemy shot pool qualifies; there are no frame or
            // velocity tests here.
            if ((g == null) || (g.active)) {
                i--;
            }
            else
            {
                if (controller != null)
                {
                    controller.reset();
                    tmpPos[0] = (this.x + this.width / 2.0F);
                    tmpPos[1] = (this.y + this.height / 2.0F);
                    controller.getPath().set(tmpPos);
                    VelocityRange velocity = controller.getVelocityModifier();
                    if (velocity != null)
                    {
                        // The same offset as in seekDigTarget, recomputed from the walker's
                        // centre.
                        float sx = (g.getScreenPos().x - (this.x + this.width / 2.0F)) / 1.2F;
                        float sy = (g.getScreenPos().y - (this.y + this.height / 2.0F)) / 1.2F;
                        velocity.setX(sx);
                        velocity.setY(sy);
                        if (this.walkSpeed * sx < 0.0F)
                        {
                            this.walkSpeed = (-this.walkSpeed);
                            this.facingLeft = (!this.facingLeft);
                        }
                        RotationRange rot = controller.getRotationModifier();
                        if (rot != null)
                        {
                            float angle = MathUtil.atan2(sy, sx);
                            rot.setAngle(angle);
                        }
                    }
                }
                grabbed = g;
                grabbed.active = true;
                this.stunned = false;
                this.grabbing = true;
                this.grabTimer = 0.0F;
                this.frames = diggerFrames;
                break;
            }
        }
    }

    protected void drawHealthBar(float x, float y, float width, float fill)
    {
        float filledWidth = width * fill;
        GameScreen.batch.setShape(ShapeType.FilledRectangle);
        GameScreen.batch.setColor(Color.WHITE);
        // Below 20 percent the filled part is red, below 40 percent yellow, otherwise green. For
        // example, a fill of 0.3 on a 100-wide bar gives 30 yellow and 70 gray.
        if (fill < 0.2F)
            GameScreen.batch.setColor(Color.RED);
        else if (fill < 0.4D)
            GameScreen.batch.setColor(Color.YELLOW);
        else
        {
            GameScreen.batch.setColor(Color.GREEN);
        }
        
        GameScreen.batch.filledRect(x, y, filledWidth, 6.0F);
        
        GameScreen.batch.setColor(Color.GRAY);
        GameScreen.batch.filledRect(x + filledWidth, y, width - filledWidth, 6.0F);
        // flush submits the two rectangles at once.
        GameScreen.batch.flush();
    }
}
