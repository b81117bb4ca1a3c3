/*
 * A piece of the game world backed by a 3D model, holding a world position, velocity,
 * acceleration, health and optional child pieces. Each frame a draw method calls step(), update()
 * or updateMoving(). The piece is drawn only when that call reports it still alive, and step()
 * stops moving it once checkOffScreen() has set hidden. When cut, arrangeChildren() or
 * arrangeChildrenAt() hides this piece and sends its children outward, either in a fan or as two
 * halves. Screen pixels and world units are converted through GameScreen.screenCenter and
 * worldUnit, and initGl() must run before any draw method, because all instances share the static
 * gl.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A model-backed piece with a position, two motion vectors, a list of child pieces it can scatter,
 * and several draw paths. In step(), velocity is added into position and acceleration.y is added into
 * velocity.y.
 */
public class Creature {
	/**
	 * Shared by every instance and null until initGl() copies Assets.gl, so every draw path
	 * depends on initGl() having run.
	 */
	static GlState gl;
	/**
	 * getScreenPos() returns this one shared vector, so its x and y are overwritten by the next
	 * getScreenPos() call on any Creature.
	 */
	static Vec2 scratchVec = new Vec2();
	protected static float[] lightSpecular = {.8f, .8f, .8f, 1f};
	protected static float[] lightDiffuse = {1f, 1f, 1f, 1f};
	protected static float[] lightAmbient = {0f, 0f, 0f, 1f};
	/**
	 * The w component is 0, which fixed-function OpenGL treats as a directional light along +z;
	 * only drawModel() passes this position to the light.
	 */
	static float[] lightPosition = {0f,0f,1f,0f};
	/**
	 * nextRenderMode() cycles through these, one step per tryDraw() call.
	 */
	static Color[] renderModes = {Color.primary, Color.alternate};
	static float[] highlightColor = {0f, 0f, 1f, 1f};
	static float[] darkColor = {.005f, .005f, .005f, 1f};
	static float[] warmColor = {.9f, .9f, .7f, 1f};
	static float[] trailColor = {.9f, .9f, .7f, 1f};
	static float[] whiteColor = {1f, 1f, 1f, 1f};
	static float[] defaultScale = new float[]{2f, 2f, 2f};
	static Vec3 tempVecA = new Vec3();
	static Vec3 tempVecB = new Vec3();
	protected float countdown;
	public boolean active;
	/**
	 * Seconds left to live for fanned or flipped pieces; updateMoving() treats -1 as no limit.
	 */
	float remaining;
	protected float offsetX;
	protected float offsetY;
	/**
	 * The effect last started by showTrail(), kept so that a new trail starts only after this one
	 * is no longer active.
	 */
	private Effect trail;
	/**
	 * When true, update() only counts remaining down instead of moving; it is also handed to
	 * model.drawWithMode().
	 */
	private boolean flipped;
	public boolean alive;
	/**
	 * Indexes GameAssets.fruitCutSounds, enlarges frames 1 and 3 in updateScale(), and selects the
	 * tilted split when 0; cut children get -1.
	 */
	protected int frame;
	public float angle;
	public float tilt;
	public float pitch;
	protected List children = null;
	/**
	 * Filled by model.computeBounds(); size() gives full extents, halved wherever an edge is
	 * needed, and containsPoint() and intersectsSegment() also recenter it on position.
	 */
	protected Hitbox bounds = new Hitbox();
	/**
	 * Degrees per second that step() adds to angle.
	 */
	protected float spinSpeed = 0f;
	protected Vec2 position = new Vec2();
	public Vec2 acceleration = new Vec2();
	public Vec2 velocity = new Vec2();
	/**
	 * Set by checkOffScreen(), setOffScreen() and cutting; isOffScreen() reports this flag.
	 */
	public boolean hidden = false;
	protected boolean offScreen = false;
	/**
	 * Attached to the model's "abdomen" part by setMode(5) and copied by copy().
	 */
	float[] colorRgba = new float[4];
	final float limit = 500f;
	protected float spinAngle = 0f;
	int colorIndex = 0;
	protected Model model;
	protected int mode;
	protected float scale;
	public float health;

	public Creature(Model model) {
		this.model = model;
		mode = 0;
		scale = 1f;
		health = 100f;
		// With a null model, bounds keeps its default Hitbox values.
		if (model != null) model.computeBounds(bounds);
	}
		
	/**
	 * context is not read; this behaves like the single-argument constructor.
	 */
	public Creature(Model model, PerspectiveCamera context) {
		this.model = model;
		mode = 0;
		scale = 1f;
		health = 100f;
		if (model != null) model.computeBounds(bounds);
	}
	
	/**
	 * reset() first clears motion and flags; then the model, scale, health, mode and bounds are
	 * copied, but not the children.
	 */
	public Creature(Creature original) {
		// reset() also lets GameScreen.layout.layoutPanels() set position, velocity and
		// acceleration, so the copy starts from that layout rather than from the original's
		// motion; colour, frame and children stay unset.
		reset();
		model = original.model;
		scale = original.scale;
		offScreen = original.offScreen;
		mode = original.mode;
		health = original.health;
		bounds.copyFrom(original.bounds);
	}
	
	/**
	 * Runs only while health is at least 10, and starts a new trail only when there is none or
	 * the last one has finished. The trail is placed in screen coordinates.
	 */
	public void showTrail() {
		if (health >= 10) {
			if (trail == null || trail.isActive() == false) {
				// This local shadows the field, which is only assigned once the effect has been
				// started, positioned and registered.
				Effect trail = Effect.create(7);
				trail.start();
				Vec2 test = getScreenPos();
				trail.setPosition(test.x, test.y);
				PlayScreen.addParticle(trail);
				this.trail = trail;
			}
		}
	}
	
	public void setCountdown(float f) {
		countdown = f;
	}
	
	public boolean tickCountdown(float dt) {
		// Once countdown reaches zero, later calls keep decreasing it and keep returning true.
		countdown = countdown - dt; 
		return countdown <= 0;		
	}

	public void updateScale(float f) {
		// Frames 1 and 3 get a 40% larger target, so f = 10 becomes 14.
		if (frame == 1 || frame == 3) f*= 1.4f;
		model.computeBounds(bounds);
		
		// Converts a pixel length into world units; with worldUnit.y = 4, screenCenter.y = 400 and
		// f = 100, referenceDistance is 1.
		float referenceDistance = GameScreen.worldUnit.y*f/GameScreen.screenCenter.y;
		float referenceLong = Math.max(bounds.size().x, bounds.size().y);
		// referenceShort ends up as the largest of the three extents, so the largest dimension
		// maps to referenceDistance; sizes (2, 3, 1) with distance 1 give scale 1/3.
		float referenceShort = Math.max(bounds.size().z, referenceLong);
		scale = referenceDistance/referenceShort;	
	}
	
	public void addHealth(float f) {
		health += f;
		// Health is capped at 100 but has no lower bound here.
		if (health > 100) health = 100f; 
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Only mode 5 calls attach(); switching to another mode makes no call to the model here.
		if (mode == 5) model.attach(colorRgba, "abdomen");
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getMode() {
		return mode;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getFrame() {
		return frame;
	}

	public Vec2 getPosition() {
		return position;
	}
	
	public boolean isOffScreen() {
		// Returns hidden, not the offScreen field.
		return hidden;
	}

	public boolean hasChildren() {
		return children != null && children.size() > 0;
	}

	public List getChildren() {
		return children;
	}

	public void addChild(Creature p) {
		if (children == null) children = new ArrayList<Creature>();
		children.add(p);
	}

	public void addCopies(int i) {
		for (int j = 0; j < i; j++) {
			// Always clones child 0, so children must be non-null and non-empty; each clone goes
			// to the end of the list.
			Creature s = ((Creature) children.get(0)).copy();
			children.add(s);
		}
	}

	public void addCopiesAt(int i, int r) {
		for (int j = 0; j < r; j++) {
			// i picks the source child and r is the count; addCopiesAt(1, 3) appends three copies
			// of child 1.
			Creature s = ((Creature) children.get(i)).copy();
			children.add(s);
		}
	}

	public void setChildMode(int mode) {
		if (children != null)
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			Creature s = (Creature) iter.next();
			// Sets the field directly, so children do not go through setMode() and mode 5 attaches
			// nothing for them.
			s.mode = mode;
		}	 
	}

	protected void applyOffset(float f, Vec2 pos) {
		// Moves pos by half the height along f, subtracting the sine term from y; with height 2
		// and cos f = 1, sin f = 0, x grows by 1.
		float r = bounds.size().y/2f;
		pos.x += r*MathUtil.cos(f);
		pos.y -= r*MathUtil.sin(f);
	}
	
	public void arrangeChildren(float facing) {
		// frame indexes GameAssets.fruitCutSounds; a null entry falls back to splatSound.
		if (GameAssets.fruitCutSounds[frame] != null) {
			MusicController.playSound(GameAssets.fruitCutSounds[frame]);
		} else {
			MusicController.playSound(GameAssets.splatSound);
		}
		// The cut piece is hidden even when it has no children.
		hidden = true;
		if (children == null) return;
		if (children.size() > 2) {
			// Fan case: four children give s = 90, so their angles are about 90, 180, 270 and 360
			// degrees, each jittered by up to 5.
			float s = 360f/children.size();
			float a = s;
			for (int i = 0; i < children.size(); i++) {
				Creature c = (Creature)children.get(i);
				c.position.copyFrom(position);
				c.remaining = 1.5f;
				c.angle = MathUtil.randomBetween(-5f, 5f)+a;
				a+=s;
				// Speed is the length of worldPoint over 1.5, so each piece covers that length
				// during the 1.5-second lifetime set above.
				float mag = GameScreen.worldPoint.length()/1.5f;
				float y = mag*(float)Math.sin(Math.toRadians(c.angle));
				float x = mag*(float)Math.cos(Math.toRadians(c.angle));
				c.velocity.set(x, y);
				c.scale = scale;
				c.spinSpeed = 0f;
				// Zero acceleration makes fan pieces fly straight.
				c.acceleration.fill(0);
				c.frame = -1;
				c.hidden = false;
			}
		} else if (children.size() > 0) {
			// Split case: both halves take the parent's horizontal speed, with opposite signs.
			float x = Math.abs(velocity.x);
			int dir;
			float xx;
			((Creature)children.get(0)).acceleration.copyFrom(acceleration);
			((Creature)children.get(0)).angle = facing;
			// Child 0 starts half the parent's height from its centre, along facing.
			applyOffset(facing, ((Creature)children.get(0)).position.copyFrom(position));
			// With facing 200 and velocity.x 3, child 0 moves at -3 with spin +60 and child 1
			// moves at +3 with spin -60.
			if (facing > 180f) {
				x = -x;
				dir = 1;
			} else {
				dir = -1;
			}
	
			((Creature)children.get(0)).velocity.set(x, 0f);
			((Creature)children.get(0)).spinSpeed = (dir)*60f;
			((Creature)children.get(0)).hidden = false;
			((Creature)children.get(0)).scale = scale;
			int dir2 = -dir;
			xx = -x;
			
			if (children.size() > 1) {
				((Creature)children.get(1)).velocity.set(xx, 0f);
				((Creature)children.get(1)).acceleration.copyFrom(acceleration);
				((Creature)children.get(1)).angle = facing+180f;
				// Child 1 is offset to the opposite side, along facing + 180.
				applyOffset(((Creature)children.get(1)).angle, ((Creature)children.get(1)).position.copyFrom(position));
				((Creature)children.get(1)).frame = -1;
				((Creature)children.get(1)).spinSpeed = (dir2)*60f;
				((Creature)children.get(1)).hidden = false;
				((Creature)children.get(1)).scale = scale;
				
				// Frame 0 flips child 1 by 180 about y, a rotation only drawModel() applies, and
				// reverses its spin; facing 45 gives it angle 135, and facing 120 gives 390.
				if (frame == 0) {
					((Creature)children.get(0)).tilt = 0;
					((Creature)children.get(1)).tilt = 180;
					((Creature)children.get(1)).spinSpeed = -(dir2)*60f;
					if ((facing > 0 && facing <= 90) || (facing > 180 && facing <= 270)) {
						((Creature)children.get(1)).angle = 90f+facing;
					} else {
						((Creature)children.get(1)).angle = 270f+facing;
					}
				}
			}
		}
	}
	
	/**
	 * Like arrangeChildren(), but duration sets both the lifetime and the fan speed, children keep
	 * their own scale, and split pieces get vertical acceleration from layout.dropOffset(duration).
	 */
	public void arrangeChildrenAt(float facing, float duration) {
		if (GameAssets.fruitCutSounds[frame] != null) {
			MusicController.playSound(GameAssets.fruitCutSounds[frame]);
		} else {
			MusicController.playSound(GameAssets.splatSound);
		}
		hidden = true;
		if (children == null) return;
		if (children.size() > 2) {
			float s = 360f/children.size();
			float a = s;
			for (int i = 0; i < children.size(); i++) {
				Creature c = (Creature)children.get(i);
				c.position.copyFrom(position);
				// duration must be non-zero, since it divides the fan speed below; the pieces then
				// cover worldPoint's length during their lifetime.
				c.remaining = duration;
				c.angle = MathUtil.randomBetween(-5f, 5f)+a;
				a+=s;
				float mag = GameScreen.worldPoint.length()/duration;
				float y = mag*(float)Math.sin(Math.toRadians(c.angle));
				float x = mag*(float)Math.cos(Math.toRadians(c.angle));
				c.velocity.set(x, y);
				c.spinSpeed = 0f;
				c.acceleration.fill(0);
				c.frame = -1;
				c.hidden = false;
			}
		} else if (children.size() > 0) {
			float x = Math.abs(velocity.x);
			int dir;
			float xx;
			((Creature)children.get(0)).acceleration.set(0, GameScreen.layout.dropOffset(duration));
			((Creature)children.get(0)).angle = facing;
			applyOffset(facing, ((Creature)children.get(0)).position.copyFrom(position));
			if (facing > 180f) {
				x = -x;
				dir = 1;
			} else {
				dir = -1;
			}
			
			((Creature)children.get(0)).velocity.set(x, 0f);
			((Creature)children.get(0)).spinSpeed = (dir)*60f;
			((Creature)children.get(0)).hidden = false;
			// Unlike arrangeChildren(), the halves keep their own scale, and both share child 0's
			// vertical acceleration.
			int dir2 = -dir;
			xx = -x;
			
			if (children.size() > 1) {
				((Creature)children.get(1)).velocity.set(xx, 0f);
				((Creature)children.get(1)).acceleration.set(0, ((Creature)children.get(0)).acceleration.y);
				((Creature)children.get(1)).angle = facing+180f;
				applyOffset(((Creature)children.get(1)).angle, ((Creature)children.get(1)).position.copyFrom(position));
				((Creature)children.get(1)).frame = -1;
				((Creature)children.get(1)).spinSpeed = (dir2)*60f;
				((Creature)children.get(1)).hidden = false;
				
				if (frame == 0) {
					((Creature)children.get(0)).tilt = 0;
					((Creature)children.get(1)).tilt = 180;
					((Creature)children.get(1)).spinSpeed = -(dir2)*60f;
					if ((facing > 0 && facing <= 90) || (facing > 180 && facing <= 270)) {
						((Creature)children.get(1)).angle = 90f+facing;
					} else {
						((Creature)children.get(1)).angle = 270f+facing;
					}
				}
			}
		}
	}
	
	public Creature copy() {
		// The model constructor recomputes bounds and resets scale and health; this piece's
		// position and motion are not carried over.
		Creature copy = new Creature(model);
		if (children != null && children.size() > 0) {
			copy.children = new ArrayList<Creature>();
			for (Iterator iter = children.iterator(); iter.hasNext();) {
				Creature s = (Creature) iter.next();
				// Children are cloned with the copy constructor, so each clone gets reset motion
				// and no children of its own.
				copy.children.add(new Creature(s));
			}
		}
		copy.colorRgba[0] = colorRgba[0];
		copy.colorRgba[1] = colorRgba[1];
		copy.colorRgba[2] = colorRgba[2];
		copy.colorRgba[3] = colorRgba[3];
		copy.frame = frame;
		copy.mode = mode;
		return copy;
	}

	public void setPositionClamped(float x, float y) {
		// x and y are fractions of worldUnit.
		float xx = GameScreen.worldUnit.x*x;
		float yy = GameScreen.worldUnit.y*y;
		position.x = xx;
		position.y = yy;
		// Keeps the top edge at or below worldUnit.y; with worldUnit.y = 4, height 2 and y = 1,
		// position.y is clamped from 4 to 3.
		if (position.y+(bounds.size().y/2f) > GameScreen.worldUnit.y) position.y = GameScreen.worldUnit.y-(bounds.size().y/2f);		
	}
	
	protected float averageSize() {
		// Mean half-extent, used as the top margin by setPositionFromScreen() and setY().
		return (((bounds.size().x/2f)+(bounds.size().y/2f)+(bounds.size().z/2f))/3f);
	}
	
	public void setPositionFromScreen(float x, float y) {
		// Pixel minus centre, over centre, gives -1..1; with screenCenter.x = 400, x = 600 maps to
		// 0.5 * worldUnit.x.
		float yy = (y-GameScreen.screenCenter.y)/(GameScreen.screenCenter.y);
		float xx = ((x-GameScreen.screenCenter.x)/GameScreen.screenCenter.x);
		xx = xx*GameScreen.worldUnit.x;
		yy = yy*GameScreen.worldUnit.y;
		position.x = xx;
		position.y = yy;
		float thresh = GameScreen.worldUnit.y-averageSize();
		if (position.y > thresh) position.y = thresh;
	}
	
	public void setY(float y) {
		float yy = (y-GameScreen.screenCenter.y)/(GameScreen.screenCenter.y);
		yy = yy*GameScreen.worldUnit.y;
		position.y = yy;
		float thresh = GameScreen.worldUnit.y-averageSize();
		if (position.y > thresh) position.y = thresh;
	}
	
	public void setX(float x) {
		// Takes world units directly, unlike setY(), which takes pixels.
		position.x = x;
	}

	public Hitbox getBounds() {
		return bounds;
	}

	public Vec2 getScreenPos() {
		// Reverses setPositionFromScreen(): position.x = 0.5 * worldUnit.x with centre 400 gives
		// pixel 600.
		scratchVec.set(position.x / GameScreen.worldUnit.x, position.y / GameScreen.worldUnit.y);
		scratchVec.multiply(GameScreen.screenCenter).scale(1f).translate(GameScreen.screenCenter.x, GameScreen.screenCenter.y);
		return scratchVec;
	}

	public float getHeight() {
		return bounds.size().y*Assets.display.getScale()/GameScreen.worldPoint.y; 
	}
	
	public float getWidth() {
		return bounds.size().x*Assets.display.getScale()/GameScreen.worldPoint.x; 
	}
	
	public float getTop() {
		// Pixel y of the top edge; getBottom(), getLeft() and getRight() follow the same form.
		return (1f+(((position.y+bounds.size().y/2f)/GameScreen.worldUnit.y)))*GameScreen.screenCenter.y; 
	}
	
	public float getBottom() {
		return (1f+(((position.y-bounds.size().y/2f)/GameScreen.worldUnit.y)))*GameScreen.screenCenter.y; 
	}
	
	public float getLeft() {
		return (1f+(((position.x-bounds.size().x/2f)/GameScreen.worldUnit.x)))*GameScreen.screenCenter.x; 
	}
	
	public float getRight() {
		return (1f+(((position.x+bounds.size().x/2f)/GameScreen.worldUnit.x)))*GameScreen.screenCenter.x; 
	}
	
	public boolean collidesWith(float x, float y, float w, float h) {
		Vec2 pt = getScreenPos();
		float width = getWidth();
		float height = getHeight();
		// Both boxes are centred on their points, and the test is done in screen pixels.
		return Geometry.rectOverlap(pt.x-width/2f, pt.y-height/2f, width, height, x-w/2f, y-h/2f, w, h);
	}

	public void setOffScreen(boolean d) {
		hidden = d;
	}

	public void reset() {
		flipped = false;
		hidden = false;
		active = false;
		// layoutPanels() chooses the starting motion vectors; scale, health and the flags are
		// restored afterwards.
		GameScreen.layout.layoutPanels(position, velocity, acceleration);
		scale = 1f;
		health = 100f;
		alive = false;
	}

	private boolean isOutsideX() {
		// True only when the whole box lies beyond ±worldUnit on x; isOutsideY() does the same on
		// y.
		return (position.x-(bounds.size().x/2f)>GameScreen.worldUnit.x || position.x+(bounds.size().x/2f) < -GameScreen.worldUnit.x);
	}
	
	private boolean isOutsideY() {
		return (position.y-(bounds.size().y/2f)>GameScreen.worldUnit.y || position.y+(bounds.size().y/2f) < -GameScreen.worldUnit.y);
	}
	
	public boolean isOutside() {
		return isOutsideX() || isOutsideY();
	}
	
	protected boolean checkOffScreen() {
		// An edge counts only while the piece moves and accelerates outward or not at all. A
		// rising piece past the top with negative acceleration.y is not hidden, but one falling
		// past the bottom is.
		boolean over = position.y+(bounds.size().y/2f) < -GameScreen.worldUnit.y && velocity.y<0f && acceleration.y <=0;
		over |= position.y-(bounds.size().y/2f) > GameScreen.worldUnit.y && velocity.y>0f && acceleration.y >=0;
		over |= position.x+(bounds.size().x/2f) < -GameScreen.worldUnit.x && velocity.x<0f && acceleration.x <=0;
		over |= position.x-(bounds.size().x/2f) > GameScreen.worldUnit.x && velocity.x>0f && acceleration.x >=0;
		// hidden is never cleared here; only reset() or setOffScreen(false) clears it.
		if (over) hidden = true;
		return hidden;
	}

	public void drain(float f) {
		// 200 health per unit of f, so f = 0.25 drains 50; health may go below zero, which stops
		// tryDraw().
		health = health-(200f*f);
	}
	
	public void settle() {
		Vec2 pt = getScreenPos();
		float width = getWidth();
		float height = getHeight();
		int count = SpatialGrid.countInRect(pt.x, pt.y, width, height);
		// Each piece counted in the grid around this one raises it by 1% of worldPoint.y.
		position.y+=(count*.01f)*GameScreen.worldPoint.y;
	}
	
	private boolean step(float f) {
		boolean ret;
		if (!checkOffScreen()) {
			// Velocity is updated before position, and only acceleration.y is applied.
			velocity.y += acceleration.y*f;
			position.y += velocity.y*f;
			position.x += velocity.x*f;	
			// spinAngle and pitch advance at fixed rates of 200 and 100 degrees per second.
			spinAngle = spinAngle+(200f*f);
			angle +=spinSpeed*f;
			pitch +=100f*f;
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	public float getAngle() {
		return angle;
	}
	
	public float getRemaining() {
		return remaining;
	}

	public void setRemaining(float f) {
		remaining = f;
	}
	
	private boolean countDownRemaining(float f) {
		// Returns false once remaining reaches zero.
		remaining = remaining-f;
		return remaining > 0;
	}
	
	public void setFlipped(boolean b) {
		flipped = b;
	}
	
	protected boolean update(float f) {
		// Flipped pieces only age; other pieces move.
		return flipped ? countDownRemaining(f) : step(f);
	}
	
	protected boolean updateMoving(float f, float dt) {
		boolean ret = true;
		// Modes 1 and 3 with no vertical acceleration stay put and age by f; all other cases reset
		// the offsets and move by dt.
		if ((mode == 1 || mode == 3) && acceleration.y == 0) {
			// -1 means no time limit
			if (remaining != -1f) {
				remaining = remaining-f;
				if (remaining <= 0) {
					ret = false;
				} 
			}
		} else {
			offsetX = 0f;
			offsetY = 0f;
			ret =step(dt);
		}
		return ret; 
	}
	
	public boolean drawModel(float dt) {
		boolean ret = false;
		// drawModel() applies tilt about y but no scale.
		if (step(dt)) {
			// lighting on, light 0 with diffuse, ambient, specular and position
			gl.glEnable(GL10.GL_LIGHTING);
			gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610f);
			gl.glEnable(GL10.GL_LIGHT0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);
			// pushMatrix() and popMatrix() keep this piece's transform from leaking into later
			// draws.
			gl.pushMatrix();
			gl.translate(position.x+offsetX, position.y+offsetY, 0f);
			gl.rotate(tilt, 0f, 1f, 0f);
			gl.rotate(angle, 0f, 0f, 1f);
			model.draw();
			gl.popMatrix();
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_LIGHT0);
			ret = true;
		} 
		return ret;
	}

	public boolean drawScaled(float dt, float scaleFactor) {
		boolean ret = false;
		// A hidden piece skips update() entirely, so it neither moves nor ages.
		if (!hidden && update(dt)) {
			if (Config.lightingEnabled) {
				gl.glEnable(GL10.GL_LIGHTING);
				gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610f);
				gl.glEnable(GL10.GL_LIGHT0);
				gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
				gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
				gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
			} else {
				gl.glDisable(GL10.GL_LIGHTING);
			}
			gl.pushMatrix();
			gl.translate(position.x+offsetX, position.y+offsetY, 0f);
			gl.rotate(angle, 0f, 0f, 1f);
			gl.scale(scale*scaleFactor, scale*scaleFactor, scale*scaleFactor);
			model.draw();
			gl.popMatrix();
			if (Config.lightingEnabled) {
				gl.glDisable(GL10.GL_LIGHTING);
				gl.glDisable(GL10.GL_LIGHT0);
			}
			ret = true;
		} 
		return ret;
	}

	private Color nextRenderMode() {
		// With two modes, colorIndex alternates 1, 0, 1, and so on.
		colorIndex = (colorIndex+1)%renderModes.length;
		return renderModes[colorIndex];
	}
	
	public static void initGl() {
		gl = Assets.gl;
	}
	
	/*
	 * Draw the model with default settings
	 */
	public boolean tryDraw(float dt, float dt2) {
		boolean ret = false;
		// Draws only while health is above zero and updateMoving() keeps the piece alive.
		if (health > 0 && updateMoving(dt, dt2)) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610f);
			gl.glEnable(GL10.GL_LIGHT0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
			gl.pushMatrix();
			gl.translate(position.x+offsetX, position.y+offsetY, 0f);
			// spinAngle rolls the piece about x before angle turns it about z.
			gl.rotate(spinAngle, 1f, 0f, 0f);
			gl.rotate(angle, 0f, 0f, 1f);
			model.drawWithMode(flipped, nextRenderMode());			
			gl.popMatrix();
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_LIGHT0);
			ret = true;
		} 
		
		return ret;
	}

	/*
	 * Draw the model, spinning
	 */
	public void drawSpinning() {
		if (Config.lightingEnabled) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610f);
			gl.glEnable(GL10.GL_LIGHT0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
		} else {
			gl.glDisable(GL10.GL_LIGHTING);
		}
		// Spins at 20 degrees per unit of display delta, without moving the piece.
		spinAngle = spinAngle+(20f*Assets.display.getDelta());
		gl.pushMatrix();
		gl.translate(position.x, position.y, 0f);
		gl.scale(scale, scale, scale);
		gl.rotate(spinAngle, 1f, 1f, 0f);
		model.draw();
		gl.popMatrix();
		if (Config.lightingEnabled) {
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_LIGHT0);
		}
	}
	
	/*
	 * Draw the model, spinning by the given step
	 */
	public void drawSpinningSlow(float f) {
		if (Config.lightingEnabled) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610f);
			gl.glEnable(GL10.GL_LIGHT0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
		} else {
			gl.glDisable(GL10.GL_LIGHTING);
		}
		// The caller supplies the time step instead of the display delta.
		spinAngle = spinAngle+(20f*f);
		gl.pushMatrix();
		gl.translate(position.x, position.y, 0f);
		gl.scale(scale, scale, scale);
		gl.rotate(spinAngle, 1f, 1f, 0f);
		model.draw();
		gl.popMatrix();
		if (Config.lightingEnabled) {
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_LIGHT0);
		}
	}
	
	/*
	 * Draw the model, rolling
	 */
	public void drawRolling(float dt) {
		if (Config.lightingEnabled) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610f);
			gl.glEnable(GL10.GL_LIGHT0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
		} else {
			gl.glDisable(GL10.GL_LIGHTING);
		}
		// Rolls 30 degrees per second about x and turns 50 per second about z.
		pitch = pitch+(30f*dt);
		angle = angle+(50f*dt);
		gl.pushMatrix();
		gl.translate(position.x, position.y, 0f);
		gl.rotate(pitch, 1f, 0f, 0f);
		gl.rotate(angle, 0f, 0f, 1f);
		model.draw();		
		gl.popMatrix();
		if (Config.lightingEnabled) {
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_LIGHT0);
		}
	}
	
	
	/*
	 * Draw the model, spinning, scaled by the given factor
	 */
	public void drawPulsing(float f) {
		if (Config.lightingEnabled) {
			gl.glEnable(GL10.GL_LIGHTING);
			gl.setLightModel(GL10.GL_LIGHT_MODEL_TWO_SIDE, 4610f);
			gl.glEnable(GL10.GL_LIGHT0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);
			gl.setLight(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);
		} else {
			gl.glDisable(GL10.GL_LIGHTING);
		}
		spinAngle = spinAngle+(20f*Assets.display.getDelta());
		gl.pushMatrix();
		gl.translate(position.x, position.y, 0f);
		// f multiplies the stored scale for this draw only.
		gl.scale(scale*f, scale*f, scale*f);
		gl.rotate(spinAngle, 1f, 1f, 0f);
		model.draw();
		gl.popMatrix();
		if (Config.lightingEnabled) {
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glDisable(GL10.GL_LIGHT0);
		}
	}
	
	public boolean containsPoint(float x, float y) {
		Vec3 pt = GameScreen.uiCamera.toWorldPoint(x, y);
		// Recentres bounds on position before the containment test; this changes the stored
		// bounds.
		bounds.set(position.x, position.y, 0f);
		return Geometry.contains(pt, bounds);		
 	}
	
	public boolean intersectsSegment(Vector3 start, Vector3 end) {
		tempVecA.set(start.x, start.y, 0f);
		// tempVecA = start + (end - start) equals end, and tempVecB equals start, so the result is
		// true only when both endpoints are inside bounds.
		tempVecA.translate(end.x-start.x, end.y-start.y, 0f);
		tempVecB.set(end.x, end.y, 0f);
		tempVecB.translate(start.x-end.x, start.y-end.y, 0f);
		bounds.set(position.x, position.y, 0f);
		return Geometry.contains(tempVecA, bounds) && Geometry.contains(tempVecB, bounds);
	}
	
	public boolean overlaps(Creature p) {
		float distance = Vec2.distance(position, p.position);
		// Circle test on half-widths; widths 2 and 4 overlap below a distance of 3.
		float size = (bounds.size().x/2f)+(p.bounds.size().x/2f);
		return distance < size; 
	}
	
	public void jump() {
		// Overwrites any current vertical speed.
		velocity.y = .5f;
	}
	
	public void setVelocity(float x, float y) {
		velocity.set(x, y);
	}

	public void setVelocityX(float x) {
		velocity.x = x;
	}
	
	public void setAcceleration(float x, float y) {
		// step() adds only acceleration.y into velocity; acceleration.x is read only by checkOffScreen().
		acceleration.set(x, y);
	}

}
