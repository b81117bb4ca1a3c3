// Stand-in for the engine's float-array helpers.
package unnamed;

public final class FloatArrays
{
	private FloatArrays()
	{
	}

	/** Copies src into dest, as many values as the shorter of the two holds. */
	public static void copy(float[] dest, float[] src)
	{
		System.arraycopy(src, 0, dest, 0, Math.min(dest.length, src.length));
	}
}
