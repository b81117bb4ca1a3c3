package unnamed;

/**
 * A behaviour that ParticleEmitter runs on its live particles. apply is called on every live
 * particle each update; applyEnd sets a particle back to the behaviour's start value when the
 * particle is spawned.
 */
public interface ParticleEffect
{
	public abstract void apply(Particle p);

	public abstract void applyEnd(Particle p);
}
