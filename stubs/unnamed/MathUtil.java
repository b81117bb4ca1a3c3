// Stand-in for the engine's math helpers: random numbers and trigonometry in degrees.
package unnamed;

import java.util.Random;

public final class MathUtil
{
	private static final Random random = new Random();
	private static final float degToRad = (float) (Math.PI / 180.0);
	private static final float radToDeg = (float) (180.0 / Math.PI);

	private MathUtil()
	{
	}

	/** Random float in [0, 1). */
	public static float random()
	{
		return random.nextFloat();
	}

	/** Same as random(). */
	public static float nextFloat()
	{
		return random.nextFloat();
	}

	/** Random int in [0, max], max included (callers pass length - 1). */
	public static int random(int max)
	{
		return random.nextInt(max + 1);
	}

	/** Same as random(int). */
	public static int randomIndex(int max)
	{
		return random(max);
	}

	/** Same as random(int). */
	public static int randomInt(int max)
	{
		return random(max);
	}

	/** Random int in [min, max], both included. */
	public static int randomInt(int min, int max)
	{
		return min + random.nextInt(max - min + 1);
	}

	/** Same as randomInt(int, int). */
	public static int randomBetween(int min, int max)
	{
		return randomInt(min, max);
	}

	/** Random float in [min, max). */
	public static float random(float min, float max)
	{
		return min + random.nextFloat() * (max - min);
	}

	/** Same as random(float, float). */
	public static float randomRange(float min, float max)
	{
		return random(min, max);
	}

	/** Same as random(float, float). */
	public static float randomBetween(float min, float max)
	{
		return random(min, max);
	}

	/** Random float in [0, range). */
	public static float randomOffset(float range)
	{
		return random.nextFloat() * range;
	}

	/** Same as randomOffset. */
	public static float randomRange(float range)
	{
		return randomOffset(range);
	}

	public static boolean randomBoolean()
	{
		return random.nextBoolean();
	}

	/** Sine of an angle in degrees. */
	public static float sin(float degrees)
	{
		return (float) Math.sin(degrees * degToRad);
	}

	/** Cosine of an angle in degrees. */
	public static float cos(float degrees)
	{
		return (float) Math.cos(degrees * degToRad);
	}

	/** Same as sin. */
	public static float sinDeg(float degrees)
	{
		return sin(degrees);
	}

	/** Angle of the point (x, y) from the x axis, in degrees (-180..180). */
	public static float atan2(float y, float x)
	{
		return (float) Math.atan2(y, x) * radToDeg;
	}

	/** Same as atan2. */
	public static float angleOf(float y, float x)
	{
		return atan2(y, x);
	}
}
