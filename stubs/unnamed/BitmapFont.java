// Stand-in for the engine's bitmap font: the font file (a TrueType font here) is loaded as an
// Android Typeface and text is measured with Paint at 32 px times the font scale. Nothing is
// drawn: draw() records "text: ..." and the text's box in DrawLog.
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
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

	private final Paint paint = new Paint();
	private final float[] advances = new float[256];
	private final float lineHeight;
	private final float widestAdvance;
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
		paint.setTypeface(loadTypeface(file));
		paint.setTextSize(SIZE);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		lineHeight = metrics.descent - metrics.ascent + metrics.leading;
		float widest = 0f;
		for (int c = 0; c < advances.length; c++)
		{
			advances[c] = paint.measureText(String.valueOf((char) c));
			if (c >= 32 && c < 127)
				widest = Math.max(widest, advances[c]);
		}
		widestAdvance = widest;
	}

	/** The font file's bytes go to a temporary file that Typeface reads. */
	private static Typeface loadTypeface(FileHandle file)
	{
		try
		{
			File temp = File.createTempFile("font", ".ttf");
			temp.deleteOnExit();
			FileOutputStream out = new FileOutputStream(temp);
			try
			{
				out.write(file.readBytes());
			}
			finally
			{
				out.close();
			}
			return Typeface.createFromFile(temp);
		}
		catch (IOException e)
		{
			throw new RuntimeException("cannot read font " + file.path(), e);
		}
	}

	/**
	 * Gives the characters of glyphs one common width, the widest of theirs, so that digits
	 * keep their places when a number changes (e.g. "0123456789:" for scores and timers).
	 */
	public void b(String glyphs)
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

	/** Widest printable ASCII glyph at the current scale. */
	public float getCellWidth()
	{
		return widestAdvance * scale;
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
		return paint.measureText(String.valueOf(c));
	}
}
