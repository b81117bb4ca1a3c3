package unnamed;

/**
 * A bounded record of touch points, oldest first. The points are copied into vectors made once,
 * so add may be passed a reused scratch vector. When full, add drops the oldest point.
 */
public class Trail
{
	protected final Vec2[] points;
	/** index of the oldest point */
	protected int head;
	protected int count;

	public Trail(int capacity)
	{
		points = new Vec2[capacity];
		for(int i = 0; i < capacity; i++)
			points[i] = new Vec2();
		head = 0;
		count = 0;
	}

	public void add(Vec2 point)
	{
		if(count == points.length)
		{
			// Full: the oldest slot is overwritten and the start moves on by one.
			points[head].set(point);
			head = (head + 1) % points.length;
		}
		else
		{
			points[(head + count) % points.length].set(point);
			count++;
		}
	}

	public void clear()
	{
		head = 0;
		count = 0;
	}
}
