/*
 * Sets each particle's rotation to a random angle between two bounds, as with (0, 360) for a full
 * turn.
 */
package unnamed;

public class RotationRange implements Modifier {

	protected float minAngle;
	protected float maxAngle;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public RotationRange duplicate() {
		return new RotationRange(minAngle, maxAngle);
	}
	
	public RotationRange(float minAngle, float maxAngle) {
		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
	}

	/**
	 * Collapses the range so every later particle gets exactly this angle.
	 */
	public void setAngle(float angle) {
		minAngle = angle;
		maxAngle = angle;
	}

	protected void applyAngle(Particle p, float angle) {
		p.setRotation(angle);
	}
	
	public void apply(Particle p) {
		applyAngle(p, randomAngle());
	}
	
	protected float randomAngle() {
		return MathUtil.random(minAngle, maxAngle);
	}
	
}
