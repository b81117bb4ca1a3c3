/*
 * Samples points uniformly inside an axis-aligned rectangle, drawing x and y independently between
 * their bounds.
 */
package unnamed;

public class RectShape implements Shape {
	@Override
	public Shape copy() {
		return duplicate();
	}

	protected float minX;
	protected float maxX;
	protected float minY;
	protected float maxY;

	/**
	 * The constructor takes minX, maxX, minY, maxY.
	 */
	public RectShape(float minX, float maxX, float minY, float maxY) {
		super();
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public RectShape duplicate() {
		return new RectShape(this.minX, this.maxX, this.minY, this.maxY);
	}

	@Override
	public void sample(float[] result) {
		result[0] = MathUtil.randomRange(this.minX, this.maxX);
		result[1] = MathUtil.randomRange(this.minY, this.maxY);
	}

	@Override
	public void set(float[] params) {
		// set takes params as minX, minY, maxX, maxY, which is a different order from the
		// constructor.
		minX = params[0];
		minY = params[1];
		maxX = params[2];
		maxY = params[3];
	}
}
