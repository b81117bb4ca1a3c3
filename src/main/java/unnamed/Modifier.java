/*
 * Contract for per-particle setup steps: apply sets properties on a particle, and copy returns an
 * equivalent instance.
 */
package unnamed;

public interface Modifier {

	public void apply(Particle p);
	public Modifier copy();
}
