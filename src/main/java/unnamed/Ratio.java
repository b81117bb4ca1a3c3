/*
 * Plain float division used for fade ratios; a zero divisor gives infinity or NaN under Java float
 * rules instead of an exception.
 */
package unnamed;

public abstract class Ratio {

	public static float divide(float x, float y) {
		return x/y;
	}
	
}
