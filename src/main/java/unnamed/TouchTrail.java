package unnamed;

/**
 * The swipe trail of one pointer. GameScreen adds a point per accepted drag, trims the oldest
 * points while the finger rests, and walks the points oldest to newest with rewind, hasNext and
 * next to draw the blade.
 */
public class TouchTrail extends Trail
{
	/** number of points next has returned since rewind */
	private int cursor;

	public TouchTrail(int capacity)
	{
		super(capacity);
	}

	public int size()
	{
		return count;
	}

	/**
	 * Drops the oldest point; nothing happens on an empty trail.
	 */
	public void trim()
	{
		if(count > 0)
		{
			head = (head + 1) % points.length;
			count--;
		}
	}

	public void rewind()
	{
		cursor = 0;
	}

	public boolean hasNext()
	{
		return cursor < count;
	}

	public Vec2 next()
	{
		Vec2 p = points[(head + cursor) % points.length];
		cursor++;
		return p;
	}
}
