/*
 * Draws a sprite as a box centred on the screen centre, and tests points against that box. tick
 * advances a progress value, resizes the box to frame size × scaleX × progress, fits the sprite to
 * it and draws. draw recomputes scale and position from the stored box each time, so the box
 * fields (x, y, width, height) are the state both paths share.
 */
package unnamed;

public class HitSprite extends Sprite {
	
	
	/**
	 * Box in screen units, used by draw and by the containment tests.
	 */
	float x,y;
	float width,height;
	float progress;
	float progressSpeed;
	
	public HitSprite(Frame frame) {
		super(frame);
		
		
	}
	
	public void setBounds(float x, float y, float width, float height) {
		this.x = x; this.y = y;
		this.width = width; this.height = height;
		// For example, a 200-wide box over a 50-wide frame gives scaleX 4, and x = 100 is passed
		// to setPosition as 25.
		float scaleX = width/getWidth();
		float scaleY = height/getHeight();
		setPosition(x/scaleX,y/scaleY);
		setScale(scaleX,scaleY);
	}
	
	public void setProgress(float progress, float speed) {
		this.progress = progress;
		this.progressSpeed = speed;
	}

	public void tick(Canvas canvas, float deltaTime) {
		// Negative speeds shrink the box, and progress is clamped at 0 so the size never goes
		// negative.
		progress += progressSpeed*deltaTime;
		if(progress<0)
			progress = 0f;
		// For a 64-wide frame, scaleX 1 and progress .5, width is 32 and x is screenCenter.x − 16.
		width = getWidth()*ScreenLayout.scaleX*progress;
		height = getHeight()*ScreenLayout.scaleX*progress;
		x = GameScreen.screenCenter.x-width/2f;
		y = GameScreen.screenCenter.y-height/2f;
		ScreenLayout.fitSprite(this, x,y, width,height);
		draw(canvas);
		
	}
	
	@Override
	public void draw(Canvas canvas) {
		float scaleX = width/getWidth();
		float scaleY = height/getHeight();
		setPosition(x/scaleX,y/scaleY);
		setScale(scaleX,scaleY);
		super.draw(canvas);
	}
	
	
	
	/**
	 * Edges count as inside.
	 */
	public boolean containsPoint(float x, float y) {
		return x>=this.x && x<=(this.x+width) && y>=this.y && y<=(this.y+height);
	}
	
	/**
	 * Checks only the two given corners; since the box is axis-aligned, both inside means the
	 * whole rectangle spanned by them is inside.
	 */
	public boolean containsRect(float x1, float y1, float x2, float y2) {
		return containsPoint(x1,y1) && containsPoint(x2,y2);
	}
}
