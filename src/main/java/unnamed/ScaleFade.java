/*
 * Scales particles over an age window, with the same start value and change on both axes.
 */
package unnamed;

/**
 * Both axes use one curve, from startScale at start to endScale at end.
 * For example, (0, 3, 0.5, 1.5) at age 1.5 scales both by 1.0.
 */
public class ScaleFade implements ParticleEffect {
	
	private float scaleY;
	private float scaleYDist;
	
	
	/**
	 * Window bounds in particle age; changes occur only strictly between them.
	 */
	private float start;
	private float end;
	private float timeDist;
	private float scaleX;
	private float scaleXDist;
	
	public ScaleFade(float start, float end, float startScale, float endScale) {
		this.scaleX = startScale;
		this.scaleXDist = endScale-startScale;
		this.start = start;
		this.end = end;
		this.timeDist = end-start;
		this.scaleY = startScale;
		this.scaleYDist = endScale-startScale;
	}

	protected void applyPair(Particle p, float scaleX, float scaleY) {
		p.setScale(scaleX,scaleY);
	}
	
	protected void applyTriple(Particle p, float t, float scaleX, float scaleY) {
		p.setScale(scaleX,scaleY);
	}
	
	
	public void apply(Particle p) {
		float time = p.getAge();
		if(time>start && time<end) {
			float lifetime = time - start;
			// t is the fraction of the window elapsed; outside the window the last scale set
			// stays.
			float t = Ratio.divide(lifetime, timeDist);
			applyTriple(p, t, scaleX+scaleXDist*t, scaleY+scaleYDist*t);
		}
	}
	
	/**
	 * Resets to the starting scale, not the end scale.
	 */
	public void applyEnd(Particle p) {
		applyPair(p, scaleX, scaleY);
	}
	
}
