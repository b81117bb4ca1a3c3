// Stand-in for the engine's display (libGDX's Graphics): size and density of the screen, frame delta.
package unnamed;

import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class Display
{
	private final AndroidApplication	app;

	public Display(AndroidApplication app)
	{
		this.app = app;
	}

	private DisplayMetrics metrics()
	{
		return app.getResources().getDisplayMetrics();
	}

	/** Screen width in pixels. */
	public int getWidth()
	{
		return metrics().widthPixels;
	}

	/** Screen height in pixels. */
	public int getHeight()
	{
		return metrics().heightPixels;
	}

	/** Seconds since the previous frame. */
	public float getDelta()
	{
		return app.getDeltaTime();
	}

	/** Display density (1 on a 160 dpi screen). */
	public float getScale()
	{
		return metrics().density;
	}
}
