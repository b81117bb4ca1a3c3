/*
 * Text helpers over BitmapFont: measureWidth truncates the measured width to an int, and drawText
 * wraps a single draw in begin and end.
 */
package unnamed;

public class TextUtils {
    public static int measureWidth(CharSequence text, BitmapFont font) {
        BitmapFont.Extent size = font.measure(text);
        return (int)size.width;
    }

    public static void drawText(BitmapFont font, Canvas canvas, CharSequence text, float scale, float x, float y) {
        // scale only shifts y, by 0.4 lines, so top 100, scale 2 and cell ratio 1.5 give 101.2;
        // the font's own scale is not set here.
        float textY = computeTextY(y, scale, getCellRatio(font), 0.0F);
        canvas.begin();
        font.draw(canvas, text, x, textY);
        canvas.end();
    }

    public static float getCellRatio(BitmapFont font) {
        return font.getCellHeight() / font.getCellWidth();
    }

    private static float computeTextY(float top, float scale, float cellRatio, float offset) {
        return top + cellRatio * scale * 0.4F - offset;
    }
}
