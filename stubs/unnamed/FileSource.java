// Stand-in for the engine's file module (libGDX's Files): internal files are the app's Android assets.
package unnamed;

import android.content.res.AssetManager;

public class FileSource
{
	private final AssetManager	assets;

	public FileSource(AssetManager assets)
	{
		this.assets = assets;
	}

	/** An asset-relative path such as "data/x.texture". */
	public FileHandle open(String path)
	{
		return new FileHandle(assets, path);
	}
}
