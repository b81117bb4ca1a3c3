package unnamed;

/**
 * X is drawn between the first two stored values and Y between the last two. For example,
 * ScaleRange(.5f, .6f) gives both axes independent values in [.5, .6].
 */
public class ScaleRange implements Modifier {

	protected float minScaleX;
	protected float minScaleY;
	protected float maxScaleX;
	protected float maxScaleY;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public ScaleRange duplicate() {
		return new ScaleRange(minScaleX,minScaleY,maxScaleX,maxScaleY);
	}
	
	public ScaleRange(float scaleX, float scaleY) {
		minScaleX = scaleX;
		minScaleY = scaleY;
		maxScaleX = scaleX;
		maxScaleY = scaleY;
	}
	
	public ScaleRange(float minX, float minY, float maxX, float maxY) {
		this.minScaleX = minX;
		this.minScaleY = minY;
		this.maxScaleX = maxX;
		this.maxScaleY = maxY;
	}

	protected void applyScale(Particle p, float scaleX, float scaleY) {
		p.setScale(scaleX, scaleY);
	}
	
	public void apply(Particle p) {
		applyScale(p, randomScaleX(), randomScaleY());
	}
	
	protected float randomScaleX() {
		return MathUtil.random(minScaleX, minScaleY);
	}
	
	protected float randomScaleY() {
		return MathUtil.random(maxScaleX, maxScaleY);
	}


}
