package unnamed;

/**
 * Run by GameScreen.onCreate before the loading screen loads anything. The texture cache and the
 * loaded flag are static, so they outlive the activity and its GL context; they are emptied here
 * so that a re-created activity loads every texture, font, sound and track again.
 */
public class ResourceSetup {

	public static void init() {
		TextureCache.textureCache.clear();
		TextureCache.loadRequested = false;
		GameAssets.resourcesLoaded = false;
	}
}
