/*
 * Moves particle alpha linearly from value1 at time start to value2 at time end of the particle's
 * age.
 */
package unnamed;

public class LinearFade implements ParticleEffect {
	
	private float start;
	private float end;
	private float value1;
	private float valueMove; //direction and distance
	private float dist;
	
	public LinearFade(float start, float end, float value1, float value2) {
		this.start = start;
		this.end = end;
		this.value1 = value1;
		this.valueMove = value2 - value1;
		this.dist = end-start;
	}

	protected void applyValue(Particle p, float value1) {
		p.setAlpha(value1);
	}
	
	protected void applyPair(Particle p, float ratio, float value1) {
		p.setAlpha(value1);
	}
	
	/**
	 * Both bounds are exclusive, so nothing is set at exactly start or end. For (0, 3, 1, .22) at
	 * age 1.5 the ratio is .5 and alpha is 1 − .78 × .5 = .61.
	 */
	public void apply(Particle p) {
		float time = p.getAge();
		if(time > start && time < end) {
			float elapsed = time - start;
			float ratio = Ratio.divide(elapsed, dist);
			applyPair(p, ratio, value1+valueMove*ratio);
		}
	}
	
	/**
	 * Resets alpha to the starting value, not the end value.
	 */
	public void applyEnd(Particle p) {
		applyValue(p, value1);
	}
	
}
