/*
 * Holds a ten-entry color table filled by initColors, and a dim level that Settings.applySkin
 * overwrites with 0.26 or 0.18 depending on the skin.
 */
package unnamed;

public class ColorPalette {
	public static float dimLevel = 0.2157F;
	public static Color colors[];

	public static void initColors() {
		// colors stays null until initColors runs; slots 7 to 9 point at shared Color presets
		// rather than new objects.
		colors = new Color[10];
		colors[0] = new Color(1.0F, 0.0F, 0.0F, 1.0F);
		colors[1] = new Color(0.0F, 0.93333334F, 0.0F, 1.0F);
		colors[2] = new Color(0.0F, 0.0F, 1.0F, 1.0F);
		colors[4] = new Color(1.0F, 1.0F, 0.0F, 1.0F);
		colors[3] = new Color(1.0F, 0.4F, 0.0F, 1.0F);
		colors[5] = new Color(0.83137256F, 0.0F, 0.0F, 1.0F);
		colors[6] = new Color(0.6F, 0.2F, 0.2F, 1.0F);
		colors[7] = Color.sharedPreset;
		colors[8] = Color.palettePresetEighth;
		colors[9] = Color.palettePresetNinth;
	}
}
