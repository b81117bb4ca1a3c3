/*
 * Models one particle, stepped by explicit Euler integration and drawn with its own blend factors.
 * update advances age and motion. A life limit of -1 means unlimited, and in that case age is
 * capped at 5. The emitter calls reset on reuse, then sets fields through the setters. It also
 * keeps the particle's SpatialGrid membership current through gridCell. scratch and savedBlend are
 * static, so every particle shares them and they only suit one thread.
 */
package unnamed;

public class Particle
{
	protected int blendSrc;
	protected int blendDst;
	private Frame sprite;
	/**
	 * Shared scratch vector for advance, which avoids an allocation each step.
	 */
	static Vec2 scratch = new Vec2();
	static int[] savedBlend = new int[2];

	Vec2 position;
	Vec2 velocity;
	Vec2 acceleration;
	Vec2 scale;
	float rotation;
	boolean dead;
	Color color;
	float age = 0;
	/**
	 * -1 means no life limit.
	 */
	private float lifeLimit = -1;
	/**
	 * Starts at -1/-1 so the first insert counts the particle and decrements no old cell.
	 */
	GridCell gridCell = new GridCell(-1, -1);
	float rotationSpeed;

	public Particle(Frame sprite, float x, float y)
	{
		this.color = new Color();
		this.acceleration = new Vec2();
		this.velocity = new Vec2();
		this.scale = new Vec2(1, 1);
		this.position = new Vec2();
		this.sprite = sprite;
		this.position.set(x, y);
		this.scale.setBoth(1f);
	}

	/**
	 * Copies motion, look and lifetime, but gridCell comes from its field initializer. The copy
	 * therefore starts uncounted in the grid.
	 */
	public Particle(Particle other)
	{
		this.color = new Color();
		this.color.set(other.color);
		this.age = other.age;
		this.lifeLimit = other.lifeLimit;
		this.sprite = other.sprite;
		this.dead = other.dead;
		this.rotation = other.rotation;
		this.rotationSpeed = other.rotationSpeed;
		this.acceleration = new Vec2();
		this.acceleration.set(other.acceleration);
		this.velocity = new Vec2();
		this.velocity.set(other.velocity);
		this.scale = new Vec2();
		this.scale.set(other.scale);
		this.position = new Vec2();
		this.position.set(other.position);
		blendSrc = other.blendSrc;
		blendDst = other.blendDst;
	}

	public void setPosition(float x, float y)
	{
		this.position.set(x, y);
	}

	public float getAge()
	{
		return age;
	}

	public void setLifeLimit(float duration)
	{
		this.lifeLimit = duration;
	}

	/**
	 * Swaps in this particle's blend factors and restores the previous ones
	 * afterwards. The pivot is half the sprite size scaled by scaleX.
	 */
	public void render(Canvas canvas)
	{
		canvas.getBlend(savedBlend);
		canvas.setBlend(blendSrc, blendDst);
		canvas.draw(sprite.getTexture(), this.position.x, this.position.y, sprite.getWidth()
				* ScreenLayout.scaleX / 2, sprite.getHeight() * ScreenLayout.scaleX / 2, this.scale.x,
				this.scale.y, this.rotation, this.color);
		canvas.setBlend(savedBlend[0], savedBlend[1]);
	}

	/**
	 * Unlike render, the pivot here is half the given sprite's size and is not multiplied by
	 * scaleX.
	 */
	public void renderWithSprite(Canvas canvas, Frame sprite)
	{
		canvas.getBlend(savedBlend);
		canvas.setBlend(blendSrc, blendDst);
		canvas.draw(sprite.getTexture(), this.position.x, this.position.y, sprite.getWidth() / 2,
				sprite.getHeight() / 2, this.scale.x, this.scale.y, this.rotation,
				this.color);
		canvas.setBlend(savedBlend[0], savedBlend[1]);
	}

	public void reset()
	{
		// Resets only alpha, lifetime, motion and grid cell. Color channels, scale, rotation and
		// position carry over, so the caller sets them.
		this.color.a = 1;
		this.dead = false;
		this.lifeLimit = -1;
		this.age = 0;
		this.acceleration.setBoth(0f);
		this.velocity.setBoth(0f);
		this.rotationSpeed = 0;
		this.gridCell.column = -1;
		this.gridCell.row = -1;
	}

	public void setVelocity(float x, float y)
	{
		this.velocity.set(x, y);
	}

	protected void advance(float deltaTime)
	{
		// Velocity is updated before position is moved. With v = 0, a = 10 and dt = 0.1, v becomes
		// 1 and position moves 0.1.
		scratch.set(this.acceleration).scale(deltaTime);
		this.velocity.add(scratch);
		scratch.set(this.velocity).scale(deltaTime);
		this.position.add(scratch);
		this.rotation += this.rotationSpeed * deltaTime;
	}

	public void update(float deltaTime)
	{
		if (!dead)
		{
			// Shortens the final step so age lands exactly on the limit. With age 0.9, limit 1 and
			// dt 0.25, it moves 0.1 and dies.
			if (lifeLimit != -1f && !(age + deltaTime < lifeLimit))
			{
				deltaTime = lifeLimit - age;
				age = lifeLimit;
				advance(deltaTime);
				dead = true;
			}
			else
			{
				age += deltaTime;
				advance(deltaTime);
				// An unlimited particle's age stops at 5.
				if (lifeLimit == -1f && age > 5)
				{
					age = 5;
				}
			}
		}
	}

	public void addToGrid()
	{
		// SpatialGrid only changes counts when the computed cell differs from gridCell, so calling
		// this every frame is cheap.
		SpatialGrid.insert(this.position.x, this.position.y, gridCell);
	}

	public void removeFromGrid()
	{
		// The -1 marker lets a later insert count the particle afresh without decrementing a stale
		// cell.
		SpatialGrid.remove(gridCell);
		gridCell.column = -1;
		gridCell.row = -1;
	}

	public void steerTowards(float targetX, float targetY)
	{
		// Keeps the current speed and only redirects the velocity toward the target.
		float curSpeed = this.velocity.length();

		this.velocity.set(targetX - this.position.x, targetY - this.position.y)
				.normalize().scale(curSpeed);
	}

	public void setAcceleration(float x, float y)
	{
		this.acceleration.set(x, y);
	}

	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}

	public void setScale(float x, float y)
	{
		this.scale.set(x, y);
	}

	public void setAlpha(float a)
	{
		this.color.a = a;
	}

	public void setColor(float r, float g, float b)
	{
		this.color.r = r;
		this.color.g = g;
		this.color.b = b;
	}
	
	public void setBlend(int src, int dst)
	{
		blendSrc = src;
		blendDst = dst;
	}
}
