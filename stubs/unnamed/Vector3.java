// Stand-in for the engine's 3-D vector: three float components and the in-place operations the game calls.
package unnamed;

public class Vector3
{
	public float x;
	public float y;
	public float z;

	public Vector3()
	{
	}

	/** All three components set to v. */
	public Vector3(float v)
	{
		this(v, v, v);
	}

	public Vector3(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3(Vector3 v)
	{
		this(v.x, v.y, v.z);
	}

	public Vector3 set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 v)
	{
		return set(v.x, v.y, v.z);
	}

	public Vector3 subtract(Vector3 v)
	{
		return set(x - v.x, y - v.y, z - v.z);
	}

	/** This becomes this x v. */
	public Vector3 cross(Vector3 v)
	{
		return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public float len()
	{
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** Makes the length 1; a zero vector stays zero. */
	public Vector3 normalize()
	{
		float len = len();
		if (len != 0)
		{
			set(x / len, y / len, z / len);
		}
		return this;
	}

	public String toString()
	{
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
