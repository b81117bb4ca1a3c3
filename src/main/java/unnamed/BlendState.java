/*
 * Carries a fixed pair of blend factors, and copy makes a new instance holding the same two ints.
 */
package unnamed;

/**
 * Passes both factors to the particle unchanged, through setBlend.
 */
public class BlendState implements Modifier {
	protected int srcFactor;
	protected int dstFactor;

	@Override
	public Modifier copy() { return duplicate(); }
	
	public BlendState duplicate() {
		return new BlendState(srcFactor, dstFactor);
	}
	
	public BlendState(int srcFactor, int dstFactor) {
		this.srcFactor = srcFactor;
		this.dstFactor = dstFactor;
	}

	/**
	 * The factors are set again on every particle this modifier is applied to.
	 */
	@Override
	public void apply(Particle p) {
		p.setBlend(srcFactor, dstFactor);
	}

	
}
