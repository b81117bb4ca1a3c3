// Stand-in for the engine's 3-D point that the camera returns from toWorldPoint and Geometry tests against boxes.
package unnamed;

public class Vec3
{
	public float x;
	public float y;
	public float z;

	public Vec3()
	{
	}

	public Vec3 set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vec3 translate(float dx, float dy, float dz)
	{
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	public String toString()
	{
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
