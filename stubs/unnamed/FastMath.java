// Stand-in for the engine's fast trigonometry (table look-up there; exact here), angles in degrees.
package unnamed;

public final class FastMath
{
	private FastMath()
	{
	}

	public static float sin(float degrees)
	{
		return MathUtil.sin(degrees);
	}

	public static float cos(float degrees)
	{
		return MathUtil.cos(degrees);
	}
}
