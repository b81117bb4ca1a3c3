/*
 * Sets each particle's life limit to a value drawn between a minimum and a maximum; the
 * one-argument form gives every particle the same life.
 */
package unnamed;

public class LifeRange implements Modifier {

	private float minValue;
	private float maxValue;

	@Override
	public Modifier copy() { return duplicate(); }
	
	/**
	 * Copies keep both bounds.
	 */
	public LifeRange duplicate() {
		return new LifeRange(minValue, maxValue);
	}
	
	public LifeRange(float limit) {
		this.minValue = limit;
		this.maxValue = limit;
	}
	
	public LifeRange(float min, float max) {
		this.minValue = min;
		this.maxValue = max;
	}

	public void apply(Particle p) {
		p.setLifeLimit(MathUtil.random(minValue, maxValue));
	}
	
}
