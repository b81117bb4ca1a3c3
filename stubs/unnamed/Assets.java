// Stand-in for the engine's global holder (libGDX's Gdx): static fields the launcher fills in onCreate.
package unnamed;

import com.badlogic.gdx.backends.android.AndroidApplication;

public final class Assets
{
	/** The launcher Activity. */
	public static AndroidApplication	app;
	public static Display				display;
	public static GlState				gl;
	public static Glu					glu;
	public static InputSource			input;
	public static FileSource			fileSource;
	public static PreferenceStore		storage;
	public static Audio					audio;

	private Assets()
	{
	}
}
