package unnamed;

/**
 * Sets velocity, despite the size names. X is drawn between the first two constructor arguments
 * and Y between the last two. For example, (-5, 5, 5, 20) gives x in [-5, 5] and y in [5, 20].
 */
public class VelocityRange implements Modifier {

	protected float minWidth;
	protected float minHeight;
	protected float maxWidth;
	protected float maxHeight;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public VelocityRange duplicate() {
		return new VelocityRange(minWidth,minHeight,maxWidth,maxHeight);
	}
	
	public VelocityRange(float value) {
		this.minWidth = value;
		this.minHeight = value;
		this.maxWidth = value;
		this.maxHeight = value;
	}
	
	public VelocityRange(float minWidth, float minHeight, float maxWidth, float maxHeight) {
		this.minWidth = minWidth;
		this.maxWidth = maxWidth;
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
	}

	public void setMin(float min) {
		this.minWidth = min;
		this.minHeight = min;
	}
	
	public void setMax(float max) {
		this.maxWidth = max;
		this.maxHeight = max;
	}

	public void applySize(Particle p, float x, float y) {
		p.setVelocity(x, y);
	}
	
	public void apply(Particle p) {
		applySize(p, randomWidth(), randomHeight());
	}
	
	protected float randomWidth() {
		return MathUtil.random(minWidth, minHeight);
	}

	protected float randomHeight() {
		return MathUtil.random(maxWidth, maxHeight);
	}

}
