// Stand-in for the engine's file handle: one Android asset path.
package unnamed;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandle
{
	private final AssetManager	assets;
	private final String		path;

	public FileHandle(AssetManager assets, String path)
	{
		this.assets = assets;
		this.path = path;
	}

	public String path()
	{
		return path;
	}

	/** The directory the file is in ("" for a top-level file). */
	public FileHandle parent()
	{
		int slash = path.lastIndexOf('/');
		return new FileHandle(assets, slash < 0 ? "" : path.substring(0, slash));
	}

	public InputStream read()
	{
		try
		{
			return assets.open(path);
		}
		catch(IOException e)
		{
			throw new RuntimeException("Cannot open asset " + path, e);
		}
	}

	public byte[] readBytes()
	{
		InputStream in = read();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
		catch(IOException e)
		{
			throw new RuntimeException("Cannot read asset " + path, e);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch(IOException e)
			{
			}
		}
	}

	/** Size in bytes. */
	public long length()
	{
		return readBytes().length;
	}

	/** Reads up to length bytes from the start of the file into buffer at offset; returns the count read. */
	public int read(byte[] buffer, int offset, int length)
	{
		byte[] bytes = readBytes();
		int n = Math.min(length, bytes.length);
		System.arraycopy(bytes, 0, buffer, offset, n);
		return n;
	}
}
