/*
 * Turns a particle's rotation linearly from value1 at time start to value2 at time end, by its
 * age.
 */
package unnamed;

public class RotationFade implements ParticleEffect {
	
	private float start;
	private float end;
	private float timeDist;
	private float value;
	private float valueDist;
	
	public RotationFade(float start, float end, float value1, float value2) {
		this.start = start;
		this.end = end;
		this.timeDist = end - start;
		this.value = value1;
		this.valueDist = value2 - value1;
	}

	protected void applyValue(Particle p, float x) {
		p.setRotation(x);
	}
	
	protected void applyPair(Particle p, float t, float x) {
		p.setRotation(x);
	}
	
	/**
	 * Applies only strictly inside the window; for (0, 3, 0, 360) at age 1.5, t is .5 and rotation
	 * is 180.
	 */
	public void apply(Particle p) {
		float time = p.getAge();
		if(time>start && time<end) {
			float lifetime = time - start;
			float t = Ratio.divide(lifetime, timeDist);
			applyPair(p, t, value+valueDist*t);
		}
	}
	
	/**
	 * Restores the starting angle.
	 */
	public void applyEnd(Particle p) {
		applyValue(p, value);
	}
	
}
