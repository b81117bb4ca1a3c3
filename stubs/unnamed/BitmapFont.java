// Stand-in for the engine's bitmap font: the font file (a TrueType font here) is read with the JDK's
// java.awt.Font, headless, and text is measured from its glyph advances at 32 px times the font scale
// (Robolectric's default Paint counts 1 px a character). Nothing is drawn: draw() records
// "text: ..." and the text's box in DrawLog.
package unnamed;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class BitmapFont
{
	/** Size of the measured text. */
	public static class Extent
	{
		public float width;
	}

	/** Glyph height in pixels at scale 1. */
	static final float SIZE = 32f;

	/** Antialiased, with fractional advances. */
	private static final FontRenderContext RENDER = new FontRenderContext(null, true, true);

	private final Font font;
	private final float[] advances = new float[256];
	private final float lineHeight;
	private final Extent extent = new Extent();
	private final boolean flip;
	private String fixedGlyphs = "";
	private float fixedAdvance;
	private float scale = 1f;
	private Color color = new Color(Color.WHITE);

	/** flip: whether y grows downwards (kept, the record is always y up). */
	public BitmapFont(FileHandle file, boolean flip)
	{
		this.flip = flip;
		try
		{
			font = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(file.readBytes())).deriveFont(SIZE);
		}
		catch (IOException | FontFormatException e)
		{
			throw new RuntimeException("cannot read font " + file.path(), e);
		}
		lineHeight = font.getLineMetrics("0", RENDER).getHeight();
		for (int c = 0; c < advances.length; c++)
			advances[c] = measureGlyph((char) c);
	}

	private float measureGlyph(char c)
	{
		return (float) font.getStringBounds(String.valueOf(c), RENDER).getWidth();
	}

	/**
	 * Gives the characters of glyphs one common width, the widest of theirs, so that digits
	 * keep their places when a number changes (e.g. "0123456789:" for scores and timers).
	 */
	public void setFixedWidthGlyphs(String glyphs)
	{
		fixedGlyphs = glyphs;
		float widest = 0f;
		for (int i = 0; i < glyphs.length(); i++)
			widest = Math.max(widest, advance(glyphs.charAt(i), false));
		fixedAdvance = widest;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	/** Line height at the current scale. */
	public float getCellHeight()
	{
		return lineHeight * scale;
	}

	/** The x scale: callers divide the cell height by it for the line height at scale 1. */
	public float getCellWidth()
	{
		return scale;
	}

	/** The returned Extent is the font's own and is overwritten by the next call. */
	public Extent measure(CharSequence text)
	{
		float width = 0f;
		for (int i = 0; i < text.length(); i++)
			width += advance(text.charAt(i), true);
		extent.width = width * scale;
		return extent;
	}

	/** Text with the top of its line at y. */
	public void draw(Canvas canvas, CharSequence text, float x, float y)
	{
		float width = measure(text).width;
		float height = getCellHeight();
		DrawLog.add("text: " + text, x, y - height, width, height);
	}

	private float advance(char c, boolean fixed)
	{
		if (fixed && fixedGlyphs.indexOf(c) >= 0)
			return fixedAdvance;
		if (c < advances.length)
			return advances[c];
		return measureGlyph(c);
	}
}
