package unnamed;

import java.util.Stack;

/**
 * A short-lived sprite effect, pooled by id. Each id is registered once with its frame, its
 * duration in seconds (negative: no time limit) and whether it is stretched to the screen's
 * width and height; obtain hands out a pooled effect of that id and release takes it back.
 *
 * The ids in use: 0, 1 and 2 the combo popups, 3 the miss icon, 4 the blade flash, 5 the freeze
 * flash, 7 the rising wisp, 8 the launcher's ring, 10 the falling picks, 11 the critical popup
 * and 12 the night overlay.
 *
 * x and y are the centre of the effect in screen pixels (y up); width and height its drawn size.
 * The pools are shared by the render thread and the game thread, so obtain and release lock.
 */
public class Effect
{
	static final int MAX_IDS = 16;

	/** rise speed of popups and wisps, in pixels per second at scale 1 */
	static final float RISE_SPEED = 60.0f;
	/** pull on falling pieces, in pixels per second squared at scale 1 */
	static final float FALL_GRAVITY = 900.0f;

	static Frame[] frames = new Frame[MAX_IDS];
	static float[] durations = new float[MAX_IDS];
	static boolean[] stretchX = new boolean[MAX_IDS];
	static boolean[] stretchY = new boolean[MAX_IDS];
	static Stack[] pools = new Stack[MAX_IDS];

	public final Sprite sprite;
	public float x;
	public float y;
	public float width;
	public float height;

	protected int id;
	protected float duration;
	protected float time;
	/** seconds left before the effect shows */
	protected float delay;
	protected boolean active;

	/** blade angle in degrees; sweep turns it from angle - sweep to angle + sweep over the life */
	protected float angle;
	protected float sweep;
	/** a ring effect circles target at this distance */
	protected float radius;
	protected final Vec2 target = new Vec2();
	/** downward speed of a falling piece */
	protected float fallSpeed;

	/** set by setup: the blade cuts what it passes, for launcher */
	protected boolean slices;
	protected Launcher launcher;
	protected boolean shotRegistered;

	private final Vec2 position = new Vec2();

	protected Effect(int id)
	{
		this.id = id;
		sprite = new Sprite(frames[id]);
		clear();
	}

	/**
	 * Registers the first effect, the night overlay, before the play screen registers the rest.
	 */
	public static void init(Frame frame, int duration, int id, boolean fitWidth, boolean fitHeight)
	{
		register(frame, duration, id, fitWidth, fitHeight);
	}

	public static void register(Frame frame, float duration, int id)
	{
		register(frame, duration, id, false, false);
	}

	public static void register(Texture texture, float duration, int id)
	{
		register(new Frame(texture), duration, id, false, false);
	}

	public static void register(Frame frame, float duration, int id, boolean fitWidth, boolean fitHeight)
	{
		frames[id] = frame;
		durations[id] = duration;
		stretchX[id] = fitWidth;
		stretchY[id] = fitHeight;
		if(pools[id] == null)
			pools[id] = new Stack();
	}

	/**
	 * A pooled effect of the id, set back to its registered look; null if the id has no frame.
	 */
	public static synchronized Effect obtain(int id)
	{
		if(frames[id] == null)
			return null;
		Stack pool = pools[id];
		Effect e = pool.isEmpty() ? new Effect(id) : (Effect) pool.pop();
		e.clear();
		return e;
	}

	/**
	 * A new effect of the id for a caller that keeps it; it joins the pool when released.
	 */
	public static Effect create(int id)
	{
		return new Effect(id);
	}

	public static synchronized void release(Effect e)
	{
		e.active = false;
		e.launcher = null;
		pools[e.id].push(e);
	}

	/** Same as release. */
	public static void recycle(Effect e)
	{
		release(e);
	}

	/**
	 * Back to the registered frame, size and duration, with no delay, angle or launcher.
	 */
	protected void clear()
	{
		sprite.setFrame(frames[id]);
		sprite.setRotation(0.0f);
		sprite.setFade(1.0f);
		duration = durations[id];
		time = 0.0f;
		delay = 0.0f;
		angle = 0.0f;
		sweep = 0.0f;
		radius = 0.0f;
		fallSpeed = 0.0f;
		slices = false;
		launcher = null;
		shotRegistered = false;
		active = false;
		fitSize();
		if(stretchX[id] || stretchY[id])
		{
			x = Assets.display.getWidth() / 2.0f;
			y = Assets.display.getHeight() / 2.0f;
			place();
		}
	}

	/**
	 * Drawn size: the frame's size times ScreenLayout.scaleX, or the screen's width or height where
	 * the id is stretched.
	 */
	protected void fitSize()
	{
		width = sprite.getWidth() * ScreenLayout.scaleX;
		height = sprite.getHeight() * ScreenLayout.scaleX;
		if(stretchX[id])
			width = Assets.display.getWidth();
		if(stretchY[id])
			height = Assets.display.getHeight();
	}

	/** Puts the sprite on the effect's rectangle. */
	protected void place()
	{
		ScreenLayout.fitSprite(sprite, x - width / 2.0f, y - height / 2.0f, width, height);
	}

	/**
	 * A blade of the given life and angle at the current position.
	 */
	public void setup(float duration, float angle, boolean slices)
	{
		setup(duration, angle, 0.0f, slices);
	}

	/**
	 * A blade that turns through angle - sweep .. angle + sweep over its life, e.g. the launcher's
	 * ring of 20 blades each sweep 9 degrees either side, so together they cover the circle.
	 */
	public void setup(float duration, float angle, float sweep, boolean slices)
	{
		this.duration = duration;
		this.angle = angle;
		this.sweep = sweep;
		this.slices = slices;
		shotRegistered = false;
		time = 0.0f;
		active = true;
		fitSize();
		place();
		sprite.setRotation(angle - sweep);
	}

	/**
	 * A ring piece of the given width: it circles the target at radius, starting at angle and
	 * going round once per duration.
	 */
	public void setup(float duration, float angle, float radius, float size, boolean slices)
	{
		this.duration = duration;
		this.angle = angle;
		this.radius = radius;
		this.slices = slices;
		time = 0.0f;
		active = true;
		height = size * sprite.getHeight() / sprite.getWidth();
		width = size;
	}

	public void setTarget(Vec2 centre)
	{
		target.set(centre);
	}

	public void setLauncher(Launcher launcher)
	{
		this.launcher = launcher;
	}

	/** Centres the effect on the point. */
	public void setPosition(Vec2 point)
	{
		x = point.x;
		y = point.y;
		place();
	}

	/** Puts the effect's lower-left corner at (left, bottom). */
	public void setPosition(float left, float bottom)
	{
		x = left + width / 2.0f;
		y = bottom + height / 2.0f;
		place();
	}

	/** The centre, in a vector the effect keeps. */
	public Vec2 getPosition()
	{
		return position.set(x, y);
	}

	/**
	 * Holds the effect back: n hundredths of a second pass before it shows.
	 */
	public void setDelay(int n)
	{
		delay = n / 100.0f;
	}

	/** Starts the life again; a delay set before stays. */
	public void reset()
	{
		time = 0.0f;
		active = true;
		shotRegistered = false;
	}

	public void start()
	{
		reset();
		delay = 0.0f;
	}

	/**
	 * A falling piece: it starts just above the top of the screen, centred on column x.
	 */
	public void start(float column)
	{
		start();
		fallSpeed = 0.0f;
		x = column;
		y = Assets.display.getHeight() + height / 2.0f;
		place();
	}

	public boolean isActive()
	{
		return active;
	}

	/**
	 * Advances the life by delta. Returns false once the duration has passed (never when it is
	 * negative); the effect is then no longer active.
	 */
	protected boolean advance(float delta)
	{
		time += delta;
		if(duration >= 0.0f && time >= duration)
		{
			active = false;
			return false;
		}
		return true;
	}

	/** 1 at the start of the life, 0 at its end. */
	protected float lifeLeft()
	{
		if(duration <= 0.0f)
			return 1.0f;
		return 1.0f - time / duration;
	}

	/**
	 * A standing effect: the miss icon where its owner placed it, or a blade that fades out. A
	 * blade with a launcher counts one shot for it and cuts along its length every frame.
	 */
	public boolean update(Canvas canvas, float delta)
	{
		if(!advance(delta))
			return false;
		float current = angle;
		if(sweep != 0.0f)
			current = angle - sweep + 2.0f * sweep * time / duration;
		if(slices && launcher != null)
		{
			if(!shotRegistered)
			{
				shotRegistered = true;
				launcher.registerShot();
			}
			GameScreen.playScreen.slice(launcher, x, y, current, width / 2.0f);
		}
		sprite.setRotation(current);
		sprite.drawAlpha(canvas, lifeLeft());
		return true;
	}

	/**
	 * A popup: it waits out its delay, then rises slowly and fades.
	 */
	public boolean updateAndDraw(Canvas canvas, float delta)
	{
		if(delay > 0.0f)
		{
			delay -= delta;
			return true;
		}
		if(!advance(delta))
			return false;
		y += RISE_SPEED * 0.5f * ScreenLayout.scaleX * delta;
		place();
		sprite.drawAlpha(canvas, lifeLeft());
		return true;
	}

	/**
	 * A falling piece: it speeds up under gravity and ends once it is below the screen.
	 */
	public boolean updateFalling(Canvas canvas, float delta)
	{
		if(!advance(delta))
			return false;
		fallSpeed += FALL_GRAVITY * ScreenLayout.scaleX * delta;
		y -= fallSpeed * delta;
		if(y + height / 2.0f < 0.0f)
		{
			active = false;
			return false;
		}
		place();
		sprite.draw(canvas);
		return true;
	}

	/**
	 * A wisp: it rises and fades out over its life.
	 */
	public boolean updateRising(Canvas canvas, float delta)
	{
		if(!advance(delta))
			return false;
		y += RISE_SPEED * ScreenLayout.scaleX * delta;
		place();
		sprite.drawAlpha(canvas, lifeLeft());
		return true;
	}

	/**
	 * A flash in place that fades out over its life.
	 */
	public boolean updateFading(Canvas canvas, float delta)
	{
		if(!advance(delta))
			return false;
		sprite.drawAlpha(canvas, lifeLeft());
		return true;
	}

	/**
	 * A ring piece: it goes round its target once per duration, turned along the circle. It runs
	 * for as long as its owner draws it.
	 */
	public void draw(Canvas canvas, float delta)
	{
		time += delta;
		if(duration > 0.0f && time >= duration)
			time -= duration;
		float current = angle + 360.0f * time / duration;
		x = target.x + MathUtil.cos(current) * radius;
		y = target.y + MathUtil.sin(current) * radius;
		place();
		sprite.setRotation(current);
		sprite.draw(canvas);
	}
}
