// Stand-in for the engine's texture region: a rectangle of a texture, in texels.
package unnamed;

public class Frame
{
	Texture texture;
	int x;
	int y;
	float width;
	float height;

	/** The whole texture. */
	public Frame(Texture texture)
	{
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/** A copy of another frame's region. */
	public Frame(Frame frame)
	{
		this(frame.texture, frame.x, frame.y, frame.width, frame.height);
	}

	/** The width x height rectangle at the texture's corner. */
	public Frame(Texture texture, int width, int height)
	{
		this(texture, 0, 0, width, height);
	}

	public Frame(Texture texture, int x, int y, float width, float height)
	{
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Texture getTexture()
	{
		return texture;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}
}
