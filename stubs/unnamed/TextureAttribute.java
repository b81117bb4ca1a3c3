// Stand-in for the engine's texture material attribute (g3d materials): the texture a material samples.
package unnamed;

public class TextureAttribute extends MaterialAttribute
{
	/** The loaded texture, or null when only the path is known. */
	public final Texture texture;
	public final int glHandle;

	/** Only the texture's path; the texture is looked up when needed. */
	public TextureAttribute(String path)
	{
		super(path);
		this.texture = null;
		this.glHandle = 0;
	}

	public TextureAttribute(Texture texture, int glHandle, String name)
	{
		super(name);
		this.texture = texture;
		this.glHandle = glHandle;
	}
}
