// Stand-in for the engine's colour conversion helpers.
package unnamed;

public final class ColorConverter
{
	private ColorConverter()
	{
	}

	/** Writes the colour into dest as r, g, b, a. */
	public static void toFloats(float[] dest, Color color)
	{
		dest[0] = color.r;
		dest[1] = color.g;
		dest[2] = color.b;
		dest[3] = color.a;
	}
}
