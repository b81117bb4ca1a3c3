/*
 * Spawn region used by emitters: sample writes x into element 0 and y into element 1.
 */
package unnamed;

public interface Shape
{
	void sample(float[] resultVec);
	
	Shape copy();

	void set(float[] params);
}
