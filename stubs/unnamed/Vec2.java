// Stand-in for the engine's 2-D vector: two float components and the in-place operations the game calls.
package unnamed;

public class Vec2
{
	public float x;
	public float y;

	public Vec2()
	{
	}

	public Vec2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Vec2 set(float x, float y)
	{
		this.x = x;
		this.y = y;
		return this;
	}

	public Vec2 set(Vec2 v)
	{
		x = v.x;
		y = v.y;
		return this;
	}

	/** Same as set(Vec2). */
	public Vec2 copy(Vec2 v)
	{
		return set(v);
	}

	/** Same as set(Vec2). */
	public Vec2 copyFrom(Vec2 v)
	{
		return set(v);
	}

	/** Sets both components to f. */
	public Vec2 setBoth(float f)
	{
		x = f;
		y = f;
		return this;
	}

	/** Same as setBoth. */
	public Vec2 fill(float f)
	{
		return setBoth(f);
	}

	public Vec2 add(Vec2 v)
	{
		x += v.x;
		y += v.y;
		return this;
	}

	public Vec2 subtract(Vec2 v)
	{
		x -= v.x;
		y -= v.y;
		return this;
	}

	public Vec2 translate(float dx, float dy)
	{
		x += dx;
		y += dy;
		return this;
	}

	public Vec2 scale(float s)
	{
		x *= s;
		y *= s;
		return this;
	}

	/** Same as scale. */
	public Vec2 scaleBy(float s)
	{
		return scale(s);
	}

	/** Same as scale. */
	public Vec2 multiply(float s)
	{
		return scale(s);
	}

	/** Multiplies component by component. */
	public Vec2 multiply(Vec2 v)
	{
		x *= v.x;
		y *= v.y;
		return this;
	}

	public float length()
	{
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Makes the length 1; a zero vector stays zero. */
	public Vec2 normalize()
	{
		float len = length();
		if (len != 0)
		{
			x /= len;
			y /= len;
		}
		return this;
	}

	public float distanceTo(float px, float py)
	{
		float dx = px - x;
		float dy = py - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public float distance(Vec2 v)
	{
		return distanceTo(v.x, v.y);
	}

	public static float distance(Vec2 a, Vec2 b)
	{
		return a.distanceTo(b.x, b.y);
	}

	/** True if (px, py) lies in the box of the given size whose lower-left corner is this point (edges included). */
	public boolean overlaps(float width, float height, float px, float py)
	{
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
