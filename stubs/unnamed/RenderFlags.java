// Stand-in for the engine's global render switches.
package unnamed;

public final class RenderFlags
{
	/** Whether shapes and lines are drawn anti-aliased. */
	static boolean smooth = true;

	private RenderFlags()
	{
	}

	public static void setSmooth(boolean on)
	{
		smooth = on;
	}
}
