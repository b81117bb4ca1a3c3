/*
 * Gives each particle a random starting acceleration, with x and y each drawn from its own range,
 * and copy builds a new instance with the same four bounds. A fixed value is just a range whose
 * minimum equals its maximum, as the shorter constructors set up.
 */
package unnamed;

public class AccelerationRange implements Modifier {

	protected float minX;
	protected float minY;
	protected float maxX;
	protected float maxY;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public AccelerationRange duplicate() {
		return new AccelerationRange(minX,maxX,minY,maxY);
	}

	public AccelerationRange(float value) {
		this(value, value);
	}
	
	/**
	 * x fixes the horizontal acceleration and y the vertical one; neither is randomised.
	 */
	public AccelerationRange(float x, float y) {
		this(x, x, y, y);
	}
	
	/**
	 * Arguments come as both x bounds, then both y bounds, which is the order duplicate passes
	 * them back.
	 */
	public AccelerationRange(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public void applyAcceleration(Particle p, float x, float y) {
		p.setAcceleration(x, y);
	}
	
	public void apply(Particle p) {
		applyAcceleration(p, randomX(), randomY());
	}
	
	protected float randomX() {
		return MathUtil.random(minX, maxX);
	}

	protected float randomY() {
		return MathUtil.random(minY, maxY);
	}

}
