/*
 * A sprite that glides in a straight line to a target over a set time, then holds there, and can
 * test screen points against its width-by-height box. startMove fixes the start, the target and a
 * constant velocity. Each updateAndDraw subtracts delta from the remaining time and advances the
 * position, snapping exactly onto the target when time runs out. It then refits and renders the
 * sprite at the new spot. getHeight reports frameHeight rather than the box height.
 */
package unnamed;

public class SlidingSprite extends Sprite {
	   Vec2 position;
	    Vec2 target;
	    float velX;
	    float velY;
	    float moveTimer;
	    float width;
	    float height;
	    boolean moving;
	    float pauseTimer;
	    
	    public SlidingSprite(Frame frame) {
	        super(frame);
	        position = new Vec2();
	        target = new Vec2();
	        moving = false;
	        // frameHeight is read from the frame here, and the box is a square with that side.
	        frameHeight = frame.getHeight();
	        width = frameHeight;
	        height = frameHeight;
	    }

	    public SlidingSprite(Frame frame, float width) {
	        super(frame);
	        position = new Vec2();
	        target = new Vec2();
	        moving = false;
	        this.width = width;
	        this.height = width;
	       // The reported height equals the given width, not the frame's own height.
	       frameHeight = width;
	    }
	    
	    public SlidingSprite(Frame frame, float width, float height) {
	        super(frame);
	        position = new Vec2();
	        target = new Vec2();
	        moving = false;
	        this.width = width;
	        this.height = height;
	       // getHeight reports the width here too, while the box keeps the separate height.
	       frameHeight = width;
	    }
	    
	    float frameHeight;

	    public boolean containsPoint(float x, float y)
	    {
	        return position.overlaps(width, height, x, y);
	    }

	    public boolean containsBoth(float x, float y, Vec2 second)
	    {
	        return position.overlaps(width, height, x, y) && position.overlaps(width, height, second.x, second.y);
	    }
	    
	    public boolean containsSegment(float x1, float y1, float x2, float y2)
	    {
	        // containsSegment and containsBoth test only the two end points, so a segment that
	        // passes through the box with both ends outside returns false.
	        return position.overlaps(width, height, x1, y1) && position.overlaps(width, height, x2, y2);
	    }

	    public void updateFacing(float screenX, float screenY)
	    {
	        // The sprite is flipped horizontally while the given point lies inside its box, and
	        // unflipped otherwise.
	        super.setFlipX(containsPoint(screenX, screenY));
	    }

	    @Override
	    public float getHeight()
	    {
	        return frameHeight;
	    }

	    // Slides from the start point to the end point over the given duration.
	    public void startMove(float startX, float startY, float endX, float endY, float duration)
	    {
	        position.set(startX, startY);
	        target.set(endX, endY);
	        moveTimer = duration;
	        // Velocity is distance over time: moving from (0,0) to (100,50) in 2 s gives 50 and 25
	        // per second. A duration of 0 leaves moveTimer at 0, so the next update snaps straight
	        // to the target.
	        velX = ((endX - startX) / duration);
	        velY = ((endY - startY) / duration);
	        moving = false;
	    }

	    public Vec2 getPosition()
	    {
	        return position;
	    }

	    @Override
	    public void updateAndDraw(Canvas c, float delta)
	    {
	        if (moveTimer > 0.0F)
	        {
	            moveTimer -= delta;
	            if (moveTimer < 0.0F) {
	                // Clamping to 0 sends an overshooting last step to the snap below instead of
	                // moving past the target.
	                moveTimer = 0.0F;
	            }
	            if (moveTimer == 0.0F)
	            {

	                // Snapping removes any error left by the per-tick velocity steps.
	                position.set(target);
	            }
	            else
	            {

	                position.x += velX * delta;
	                position.y += velY * delta;
	            }
	        }
	        else
	        {

	            // Once the move is over, the position is reset to the target on each tick before
	            // any jitter, so offsets do not build up.
	            position.set(target);
	            if (moving)
	            {
	                pauseTimer -= delta;
	                if (pauseTimer > 0.0F) {
	                    // While pauseTimer stays positive, y is re-rolled around the target on
	                    // each tick using MathUtil.randomRange with half the height.
	                    position.y = (target.y + MathUtil.randomRange(height / 2.0F));
	                } else
	                    moving = false;
	            }
	        }
	        // The box is refit on every tick after the position update, so render draws at this
	        // tick's position.
	        ScreenLayout.fitSprite(this, position.x, position.y, width, height);
	        render(c);
	    }
}
