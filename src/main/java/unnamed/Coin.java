package unnamed;

import java.util.Stack;

/**
 * A juice splash left on the background where a fruit was cut: a stain in the fruit's juice
 * colour, laid along the cut, that fades out, and a few drops thrown off to the sides. Walkers
 * drink the stains they step on (overlaps, getValue).
 *
 * The stain and the drops are SplashParticles. The pool is made by init; without it (animations off)
 * obtain returns null and no juice is shown.
 */
public class Coin
{
	static final int POOL_SIZE = 32;
	/** speed of a thrown drop, in pixels per second at scale 1 */
	static final float DROP_SPEED = 160.0f;

	static Stack pool;

	private final SplashParticle stain = new SplashParticle(0.0F, 0.0F);
	private final SplashParticle[] drops = new SplashParticle[8];
	private int dropCount;
	private Texture stainTexture;
	private final Color color = new Color(Color.WHITE);
	private final Color tint = new Color(Color.WHITE);
	/** cut angle in degrees; the stain is turned along it */
	private float angle;
	private float width;
	private float height;
	/** seconds the stain lasts */
	private float lifeSpan;

	public Coin()
	{
		for(int i = 0; i < drops.length; i++)
			drops[i] = new SplashParticle(0.0F, 0.0F);
	}

	public static void init()
	{
		pool = new Stack();
		for(int i = 0; i < POOL_SIZE; i++)
			pool.push(new Coin());
	}

	/**
	 * A free splash, or a new one when all are out (walkers keep the ones they drink).
	 */
	public static synchronized Coin obtain()
	{
		if(pool == null)
			return null;
		return pool.isEmpty() ? new Coin() : (Coin) pool.pop();
	}

	public static synchronized void release(Coin c)
	{
		pool.push(c);
	}

	/** The juice colour; setup uses it. */
	public void setColor(Color c)
	{
		color.set(c);
	}

	/**
	 * Lays the stain centred on (x, y), turned to the cut's angle, for life seconds, and throws
	 * drops drops (up to 8) out across the cut: 0 for a dry fruit, 1 for a cut, 5 for a critical.
	 */
	public void setup(float x, float y, float angle, float life, int drops)
	{
		this.angle = angle;
		stainTexture = JuiceTextures.randomJuiceTexture();
		width = stainTexture.getWidth() * ScreenLayout.scaleX;
		height = stainTexture.getHeight() * ScreenLayout.scaleX;
		stain.spawn(x - width / 2.0F, y - height / 2.0F, width, height);
		stain.setLife(life);
		lifeSpan = life;
		stain.setScale(1.0F);

		dropCount = Math.min(drops, this.drops.length);
		for(int i = 0; i < dropCount; i++)
		{
			SplashParticle d = this.drops[i];
			// Drops leave at right angles to the cut, alternating sides, with some spread.
			float a = angle + (i % 2 == 0 ? 90.0F : -90.0F) + MathUtil.randomRange(-30.0F, 30.0F);
			float speed = DROP_SPEED * ScreenLayout.scaleX * MathUtil.random(0.5F, 1.0F);
			d.setPosition(x, y);
			d.setVx(MathUtil.cos(a) * speed);
			d.setVy(MathUtil.sin(a) * speed);
			d.setLife(life / 4.0F);
			d.setScale(MathUtil.random(0.5F, 1.0F));
			d.activate();
		}
		tint.set(color);
	}

	/**
	 * Draws the stain and the flying drops; false once the stain has dried up.
	 */
	public boolean update(Canvas canvas, float delta)
	{
		stain.tick(delta);
		if(stain.life <= 0.0F)
			return false;
		stain.applyGravity(delta, 0.0F, 1.0F);

		float fade = getValue();
		tint.set(color.r, color.g, color.b, fade);
		stain.drawFaded(canvas, stainTexture, tint, angle);

		Texture dropTexture = JuiceTextures.getDropTexture();
		for(int i = 0; i < dropCount; i++)
		{
			SplashParticle d = drops[i];
			if(d.isAlive())
			{
				d.tick(delta);
				if(d.life <= 0.0F)
					d.deactivate();
				else
					d.draw(canvas, dropTexture, tint);
			}
		}
		return true;
	}

	/**
	 * True when the stain's rectangle meets the given one (lower-left corner and size).
	 */
	public boolean overlaps(float x, float y, float w, float h)
	{
		float sx = stain.getX();
		float sy = stain.getY();
		return sx < x + w && x < sx + width && sy < y + h && y < sy + height;
	}

	/**
	 * How much juice is left: 1 when fresh, falling to 0 as the stain dries.
	 */
	public float getValue()
	{
		return stain.life / lifeSpan;
	}
}
