package unnamed;

/**
 * Run on the render thread once loading is done, only when GameConfig.tutorialShown is set. In
 * that case the loader thread gave the model materials only their texture paths and
 * GameAssets.preloadTextures loaded those textures; here they get the linear filtering that
 * MeshLoader gives a texture it loads itself.
 */
public class StartupTasks {

	public static void run() {
		for (String path : GameAssets.texturePaths) {
			Texture texture = TextureCache.getCachedTexture(path);
			if (texture == null) {
				texture = TextureCache.loadTexture(path);
			}
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}
}
