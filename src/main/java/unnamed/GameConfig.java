/*
 * Global tuning values and switches for play, set in the static initializer and then read or
 * changed directly as public statics; getSlotCount turns threeSlotMode into a slot count.
 */
package unnamed;

public class GameConfig {
	public static final float spinSpeeds[] = { 25F, 26F };
	public static final long timeoutMillis[] = { 3000L, 3000L, 3000L, 3000L };
	public static boolean hardMode;
	public static boolean animationsEnabled;
	public static boolean shadowsEnabled;
	public static boolean debugEnabled;
	public static boolean tutorialShown;
	public static boolean vibrationEnabled;
	public static float hudMargin;
	public static final float walkerChances[];
	public static int lives;
	/** Pointers tracked for trails; GameScreen.initTrails sets it to 2. */
	public static int maxPointers;
	public static float spawnRate;
	public static boolean threeSlotMode;
	public static float swipeSpeed;
	public static float trailWidth;
	public static final Color colorPalette[];

	/**
	 * Returns 3 while threeSlotMode is true, which is its initial value, and 2 otherwise.
	 */
	public static int getSlotCount() {
		return threeSlotMode ? 3 : 2;
	}

	static {
		// These defaults are applied at class load; later writes to the non-final fields replace
		// them for the whole program.
		hardMode = false;
		animationsEnabled = true;
		shadowsEnabled = true;
		debugEnabled = false;
		tutorialShown = false;
		vibrationEnabled = true;
		hudMargin = 5F;
		walkerChances = (new float[] { 0.0F, 0.0F, 0.58F, 0.0F });
		lives = 2;
		spawnRate = 30F;
		threeSlotMode = true;
		swipeSpeed = 1.5F;
		trailWidth = 12F;
		// Eight entries; sharedPreset also appears in ColorPalette.colors.
		colorPalette = (new Color[] { Color.configPresetFirst, Color.configPresetSecond,
				Color.configPresetThird, Color.configPresetFourth,
				Color.configPresetFifth, Color.configPresetSixth,
				Color.sharedPreset, Color.configPresetLast });
	}
}
