package unnamed;

/**
 * Sets velocity. X is drawn between the first two constructor arguments
 * and Y between the last two. For example, (-5, 5, 5, 20) gives x in [-5, 5] and y in [5, 20].
 */
public class VelocityRange implements Modifier {

	protected float minX;
	protected float maxX;
	protected float minY;
	protected float maxY;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public VelocityRange duplicate() {
		return new VelocityRange(minX,maxX,minY,maxY);
	}
	
	public VelocityRange(float value) {
		this.minX = value;
		this.maxX = value;
		this.minY = value;
		this.maxY = value;
	}
	
	public VelocityRange(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public void setX(float x) {
		this.minX = x;
		this.maxX = x;
	}
	
	public void setY(float y) {
		this.minY = y;
		this.maxY = y;
	}

	public void applyVelocity(Particle p, float x, float y) {
		p.setVelocity(x, y);
	}
	
	public void apply(Particle p) {
		applyVelocity(p, randomX(), randomY());
	}
	
	protected float randomX() {
		return MathUtil.random(minX, maxX);
	}

	protected float randomY() {
		return MathUtil.random(minY, maxY);
	}

}
