package unnamed;

/**
 * Sets the particle's acceleration, not its position, to a random point within the given x and y
 * ranges.
 */
public class RandomRect implements Modifier {

	protected float minX;
	protected float minY;
	protected float maxX;
	protected float maxY;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public RandomRect duplicate() {
		return new RandomRect(minX,maxX,minY,maxY);
	}

	public RandomRect(float value) {
		this(value, value);
	}
	
	/**
	 * Fixed acceleration (x, y) with no randomness.
	 */
	public RandomRect(float x, float y) {
		this(x, x, y, y);
	}
	
	public RandomRect(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public void applyPoint(Particle p, float x, float y) {
		p.setAcceleration(x, y);
	}
	
	public void apply(Particle p) {
		applyPoint(p, randomX(), randomY());
	}
	
	protected float randomX() {
		return MathUtil.random(minX, maxX);
	}

	protected float randomY() {
		return MathUtil.random(minY, maxY);
	}

}
