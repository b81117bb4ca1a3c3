package unnamed;

/**
 * Sets the particle's life limit; the single-value form gives every particle the same life.
 */
public class Weight implements Modifier {

	private float minValue;
	private float maxValue;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public Weight duplicate() {
		return new Weight(minValue, maxValue);
	}
	
	public Weight(float limit) {
		this.minValue = limit;
		this.maxValue = limit;
	}
	
	public Weight(float min, float max) {
		this.minValue = min;
		this.maxValue = max;
	}

	public void apply(Particle p) {
		p.setLifeLimit(MathUtil.random(minValue, maxValue));
	}
	
}
