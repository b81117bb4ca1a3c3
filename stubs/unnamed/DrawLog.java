// Stand-in for the renderer: nothing is drawn. It records what each frame drew (texture or model
// asset path, or text, with its position and size) and keeps the last complete frame.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DrawLog {
	private static List<String> current = new ArrayList<String>();
	private static volatile List<String> last = new ArrayList<String>();

	private DrawLog() {
	}

	public static synchronized void add(String what, float x, float y, float width, float height) {
		current.add(String.format(java.util.Locale.ROOT, "%s at (%.0f, %.0f) size %.0fx%.0f", what, x, y, width, height));
	}

	/** Called by the frame loop after each frame. */
	public static synchronized void endFrame() {
		last = current;
		current = new ArrayList<String>();
	}

	public static List<String> lastFrame() {
		return last;
	}
}
