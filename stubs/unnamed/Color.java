// Stand-in for the engine's RGBA colour (float channels 0..1) and its named colours.
package unnamed;

/**
 * Holds an RGBA colour as four public float channels, plus named constant colours. The
 * constructors and both set methods store the channels as given, with no clamping to 0..1.
 * toFloatBits packs the channels into one float.
 */
public class Color
{
	// Usual colours.
	public static final Color WHITE = new Color(1f, 1f, 1f, 1f);
	public static final Color BLACK = new Color(0f, 0f, 0f, 1f);
	public static final Color RED = new Color(1f, 0f, 0f, 1f);
	public static final Color GREEN = new Color(0f, 1f, 0f, 1f);
	public static final Color YELLOW = new Color(1f, 1f, 0f, 1f);
	public static final Color CYAN = new Color(0f, 1f, 1f, 1f);
	public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1f);
	public static final Color GREY = GRAY;
	public static final Color GOLD = new Color(1f, 0.84f, 0f, 1f);
	public static final Color CREAM = new Color(1f, 0.99f, 0.82f, 1f);
	public static final Color PALE = new Color(0.93f, 0.96f, 0.85f, 1f);
	/** Plain white, the tint that leaves a texture unchanged. */
	public static final Color DEFAULT = WHITE;
	public static final Color defaultColor = WHITE;

	// The game's presets; the code gives no values, so these are plain distinct ones.
	public static final Color BORDER = new Color(0.2f, 0.2f, 0.2f, 1f);
	public static final Color LINE = new Color(0.8f, 0.9f, 1f, 1f);
	public static final Color TRAIL = new Color(0.6f, 0.8f, 1f, 1f);
	public static final Color DUST = new Color(0.6f, 0.5f, 0.4f, 1f);
	public static final Color JUICE = new Color(0.9f, 0.3f, 0.1f, 1f);
	public static final Color A = new Color(1f, 0.25f, 0.25f, 1f);
	public static final Color B = new Color(0.25f, 1f, 0.25f, 1f);
	public static final Color C = new Color(0.25f, 0.25f, 1f, 1f);
	public static final Color D = new Color(1f, 1f, 0.25f, 1f);
	public static final Color primary = new Color(1f, 0.6f, 0f, 1f);
	public static final Color secondary = new Color(0f, 0.6f, 1f, 1f);
	public static final Color alternate = new Color(0.6f, 0f, 1f, 1f);
	public static final Color highlight = new Color(1f, 0.2f, 0.6f, 1f);
	public static final Color player = new Color(0.2f, 0.8f, 0.2f, 1f);
	public static final Color sharedPreset = new Color(0.5f, 0f, 0.5f, 1f);
	public static final Color palettePresetEighth = new Color(0f, 0.5f, 0.5f, 1f);
	public static final Color palettePresetNinth = new Color(0.5f, 0.5f, 0f, 1f);
	public static final Color configPresetFirst = new Color(1f, 0.5f, 0.5f, 1f);
	public static final Color configPresetSecond = new Color(0.5f, 1f, 0.5f, 1f);
	public static final Color configPresetThird = new Color(0.5f, 0.5f, 1f, 1f);
	public static final Color configPresetFourth = new Color(1f, 1f, 0.5f, 1f);
	public static final Color configPresetFifth = new Color(0.5f, 1f, 1f, 1f);
	public static final Color configPresetSixth = new Color(1f, 0.5f, 1f, 1f);
	public static final Color configPresetLast = new Color(0.75f, 0.75f, 0.75f, 1f);
	/** Ranking title and the hit counter. */
	public static final Color HEADING = new Color(1f, 0.9f, 0.3f, 1f);
	/** Ranking rows 1-3. */
	public static final Color RANK_TOP = new Color(1f, 0.6f, 0.2f, 1f);
	/** Ranking rows 4-10. */
	public static final Color RANK_OTHER = new Color(0.85f, 0.85f, 0.85f, 1f);

	public float r, g, b, a;

	public Color()
	{
	}

	public Color(float r, float g, float b, float a)
	{
		set(r, g, b, a);
	}

	public Color(Color c)
	{
		set(c);
	}

	public void set(float r, float g, float b, float a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void set(Color c)
	{
		r = c.r;
		g = c.g;
		b = c.b;
		a = c.a;
	}

	/** Packs r, g, b, a into the bits of a float, as ABGR bytes (the vertex-colour format). */
	public float toFloatBits()
	{
		int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | ((int) (255 * r));
		return Float.intBitsToFloat(bits & 0xfeffffff);
	}

	public String toString()
	{
		return "Color(" + r + ", " + g + ", " + b + ", " + a + ")";
	}
}
