// Stand-in for the engine's 2D sprite batch (textured quads in screen pixels, y up). Nothing is
// drawn: each draw records its texture's asset path and its on-screen bounds in DrawLog.
package unnamed;

public class Canvas
{
	/** The rectangle of the surface the canvas draws into. */
	public static class Viewport
	{
		public int x;
		public int y;
		public int width;
		public int height;

		public void set(int x, int y, int width, int height)
		{
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	private final Viewport viewport = new Viewport();
	private Color color = new Color(Color.WHITE);
	int blendSrc = 770; // GL_SRC_ALPHA
	int blendDst = 771; // GL_ONE_MINUS_SRC_ALPHA
	boolean drawing;

	public void begin()
	{
		drawing = true;
	}

	public void end()
	{
		drawing = false;
	}

	public void setBlend(int src, int dst)
	{
		blendSrc = src;
		blendDst = dst;
	}

	public Viewport getViewport()
	{
		return viewport;
	}

	/** The tint of the following draws; the canvas keeps the given object. */
	public void setColor(Color color)
	{
		this.color = color;
	}

	public Color getColor()
	{
		return color;
	}

	/** Writes the current blend factors into out[0], out[1]. */
	public void getBlend(int[] out)
	{
		out[0] = blendSrc;
		out[1] = blendDst;
	}

	/**
	 * The whole texture at its texel size with its bottom-left corner at (x, y), scaled and
	 * rotated (degrees, counter-clockwise) about the point (x + originX, y + originY).
	 */
	public void draw(Texture texture, float x, float y, float originX, float originY, float scaleX,
			float scaleY, float rotation, Color tint)
	{
		Color old = color;
		color = tint;
		drawTexture(texture, x, y, originX, originY, texture.getWidth(), texture.getHeight(), scaleX,
				scaleY, rotation, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
		color = old;
	}

	/**
	 * The srcX, srcY, srcWidth x srcHeight texels of the texture stretched over width x height
	 * pixels at (x, y), scaled and rotated about (x + originX, y + originY). The record holds the
	 * axis-aligned box around the transformed quad.
	 */
	public void drawTexture(Texture texture, float x, float y, float originX, float originY,
			float width, float height, float scaleX, float scaleY, float rotation, int srcX, int srcY,
			int srcWidth, int srcHeight, boolean flipX, boolean flipY)
	{
		float cos = (float) Math.cos(Math.toRadians(rotation));
		float sin = (float) Math.sin(Math.toRadians(rotation));
		float[] cornersX = { -originX, width - originX, width - originX, -originX };
		float[] cornersY = { -originY, -originY, height - originY, height - originY };
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++)
		{
			float sx = cornersX[i] * scaleX;
			float sy = cornersY[i] * scaleY;
			float px = sx * cos - sy * sin + x + originX;
			float py = sx * sin + sy * cos + y + originY;
			minX = Math.min(minX, px);
			minY = Math.min(minY, py);
			maxX = Math.max(maxX, px);
			maxY = Math.max(maxY, py);
		}
		DrawLog.add(texture.getPath(), minX, minY, maxX - minX, maxY - minY);
	}
}
