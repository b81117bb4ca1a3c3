/*
 * Caches textures by path, so each path is opened once and later requests return the same object.
 * loadTexture normalizes its path before the lookup, while loadTextureFrom keys on the handle's
 * path exactly as given.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TextureCache {
	
	static boolean loadRequested;
	
	public static Map textureCache = new HashMap();
	
	public static Texture loadTexture(String path) {			
		// Set before the constructor runs, so the third Texture argument is always true here.
		loadRequested = true;
		// Any other extension is replaced by ".texture".
		if (!path.endsWith(".texture")) {
			// For example, "a/b.png" becomes "a/b.texture". A path with no dot, such as "a/b",
			// just gets ".texture" appended.
			int dotIndex = path.lastIndexOf('.');
    		if (dotIndex > 0) {    			
    			path = path.substring(0, dotIndex);    		
    		}
    		path = path + ".texture";
		}	
		Texture texture = (Texture)textureCache.get(path);
		if (texture == null) {
			texture = new Texture(Assets.fileSource.open(path), false, loadRequested);
			textureCache.put(path, texture);
		}
		return texture;
	}
	public static Texture loadTextureFrom(FileHandle file, boolean mipmap) {
		Texture texture = (Texture)textureCache.get(file.path());
		if (texture == null) {
			texture = new Texture(file, mipmap);
			textureCache.put(file.path(), texture);
		}
		return texture;	
	}
	
	public static Texture getCachedTexture(String path) {
		return (Texture) textureCache.get(path);
	}
}
