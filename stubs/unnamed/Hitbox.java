// Stand-in for the engine's bounding box (g3d): a box given by its centre and its size along x, y, z.
package unnamed;

public class Hitbox
{
	private final Vector3 center = new Vector3();
	private final Vector3 size = new Vector3();

	public Hitbox()
	{
	}

	/** Width, height and depth of the box. */
	public Vector3 size()
	{
		return size;
	}

	public Vector3 center()
	{
		return center;
	}

	/** Moves the box so that its centre is at (x, y, z); the size stays. */
	public void set(float x, float y, float z)
	{
		center.set(x, y, z);
	}

	/** Sets the box to span min..max on each axis. */
	void setExtent(float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
	{
		center.set((minX + maxX) / 2f, (minY + maxY) / 2f, (minZ + maxZ) / 2f);
		size.set(maxX - minX, maxY - minY, maxZ - minZ);
	}

	public void copyFrom(Hitbox other)
	{
		center.set(other.center.x, other.center.y, other.center.z);
		size.set(other.size.x, other.size.y, other.size.z);
	}
}
