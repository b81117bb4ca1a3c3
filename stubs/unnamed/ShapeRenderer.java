// Stand-in for the engine's shape renderer: filled rectangles and triangles in one colour, in
// the projection of a camera. Nothing is drawn: each shape is recorded in DrawLog with its
// bounding box; shapes are batched up to the capacity given, then flushed.
package unnamed;

public class ShapeRenderer
{
	private final int capacity;
	private int pending;
	private ShapeType shape;
	private Color color = new Color(Color.WHITE);
	private float[] projection;
	boolean drawing;

	/** capacity: how many shapes are held before a flush. */
	public ShapeRenderer(int capacity)
	{
		this.capacity = capacity;
	}

	public void setProjectionMatrix(float[] matrix)
	{
		projection = matrix;
	}

	public void begin(ShapeType type)
	{
		shape = type;
		drawing = true;
	}

	public void setShape(ShapeType type)
	{
		shape = type;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public void filledRect(float x, float y, float width, float height)
	{
		add("filled rectangle", x, y, width, height);
	}

	public void triangle(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		float minX = Math.min(x1, Math.min(x2, x3));
		float minY = Math.min(y1, Math.min(y2, y3));
		float maxX = Math.max(x1, Math.max(x2, x3));
		float maxY = Math.max(y1, Math.max(y2, y3));
		add("filled triangle", minX, minY, maxX - minX, maxY - minY);
	}

	/** Sends the held shapes on. */
	public void flush()
	{
		pending = 0;
	}

	public void end()
	{
		flush();
		drawing = false;
	}

	private void add(String what, float x, float y, float width, float height)
	{
		if (pending == capacity)
			flush();
		pending++;
		DrawLog.add(what, x, y, width, height);
	}
}
