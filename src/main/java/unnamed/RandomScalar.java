/*
 * Sets particle alpha to a random value between min and max, and copy keeps both bounds.
 */
package unnamed;

public class RandomScalar implements Modifier {

	protected float min;
	protected float max;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public RandomScalar duplicate() {
		return new RandomScalar(min, max);
	}
	
	public RandomScalar(float min, float max) {
		this.min = min;
		this.max = max;
	}

	protected void applyValue(Particle p, float value) {
		p.setAlpha(value);
	}
	
	public void apply(Particle p) {
		applyValue(p, randomValue());
	}
	
	protected float randomValue() {
		return MathUtil.random(min, max);
	}
	
}
