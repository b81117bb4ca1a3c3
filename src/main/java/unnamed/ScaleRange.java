/*
 * Sets each particle's scale from random draws, one for x and one for y, each within its own
 * bounds.
 */
package unnamed;

public class ScaleRange implements Modifier {

	protected float minX;
	protected float maxX;
	protected float minY;
	protected float maxY;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public ScaleRange duplicate() {
		return new ScaleRange(minX,maxX,minY,maxY);
	}
	
	/**
	 * Both axes share these bounds but are drawn by separate calls, so (.5, .6) may give .52 by
	 * .58.
	 */
	public ScaleRange(float min, float max) {
		minX = min;
		maxX = max;
		minY = min;
		maxY = max;
	}
	
	public ScaleRange(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	/**
	 * Values go through setScale, the same setter ScaleFade uses, so a later fade replaces them.
	 */
	protected void applyScale(Particle p, float scaleX, float scaleY) {
		p.setScale(scaleX, scaleY);
	}
	
	public void apply(Particle p) {
		applyScale(p, randomScaleX(), randomScaleY());
	}
	
	protected float randomScaleX() {
		return MathUtil.random(minX, maxX);
	}
	
	protected float randomScaleY() {
		return MathUtil.random(minY, maxY);
	}


}
