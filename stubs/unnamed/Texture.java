// Stand-in for the engine's GL texture: keeps its asset path and reads its image size from the
// asset with Android's BitmapFactory (bounds only); no pixels are uploaded.
package unnamed;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Texture
{
	/** Filter given to textures created from now on: Linear while smoothing is on. */
	private static boolean smoothing = true;
	/** Last GL handle handed out, as glGenTextures would count them. */
	private static int lastHandle = 0;

	private final String path;
	private final int width;
	private final int height;
	private final int glHandle;
	final boolean mipmap;
	final boolean managed;
	TextureFilter minFilter;
	TextureFilter magFilter;

	public Texture(FileHandle file, boolean mipmap)
	{
		this(file, mipmap, true);
	}

	/**
	 * Reads only the image header of the asset: width and height come from BitmapFactory with
	 * inJustDecodeBounds, so a 128x64 PNG gives a 128x64 texture.
	 */
	public Texture(FileHandle file, boolean mipmap, boolean managed)
	{
		this.path = file.path();
		this.mipmap = mipmap;
		this.managed = managed;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = file.read();
		try
		{
			BitmapFactory.decodeStream(in, null, options);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
				// the size is already read
			}
		}
		this.width = options.outWidth;
		this.height = options.outHeight;
		synchronized (Texture.class)
		{
			this.glHandle = ++lastHandle;
		}
		TextureFilter filter = smoothing ? TextureFilter.Linear : TextureFilter.Nearest;
		this.minFilter = filter;
		this.magFilter = filter;
	}

	/** Turns linear filtering on or off for the textures created afterwards. */
	public static void setSmoothing(boolean smooth)
	{
		smoothing = smooth;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter)
	{
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getGlHandle()
	{
		return glHandle;
	}

	/** The asset path the texture was read from (what the draw record shows). */
	public String getPath()
	{
		return path;
	}
}
