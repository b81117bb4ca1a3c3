package unnamed;

public class ColorFade implements ParticleEffect {

	private float startRed;
	private float startGreen;
	private float startBlue;
	private float deltaRed;
	private float deltaGreen;
	private float deltaBlue;
	private float start; //fade start time
	private float end; //fade end time
	private float dist; //time distance from start to end
	
	
	/**
	 * The "from" arguments are the colour at start and the "to" arguments are the colour at end.
	 * For example, red .6 to .8 over 0 to 5 s gives .7 at 2.5 s.
	 */
	public ColorFade(float start, float end, float fromRed, float fromGreen, float fromBlue, float toRed, float toGreen, float toBlue) {
		this.startRed = fromRed;
		this.startGreen = fromGreen;
		this.startBlue = fromBlue;
		this.deltaRed = toRed - fromRed;
		this.deltaGreen = toGreen - fromGreen;
		this.deltaBlue = toBlue - fromBlue;
		this.start = start;
		this.end = end;
		this.dist = end - start;
	}

	protected void applyColor(Particle p, float red, float green, float blue) {
		p.setColor(red, green, blue);
	}
	
	protected void applyColorAlpha(Particle p, float ratio, float red, float green, float blue) {
		p.setColor(red, green, blue);
	}
	
	
	public void apply(Particle p) {
		float time = p.getAge();
		// Strictly inside the window only, so a zero-length window never divides by zero; outside
		// it the colour is left untouched.
		if(time > start && time < end) {
			float elapsed = time - start;
			float ratio = Ratio.divide(elapsed, dist);
			applyColorAlpha(p,ratio, startRed+deltaRed*ratio, startGreen+deltaGreen*ratio, startBlue+deltaBlue*ratio);
		}
	}
	
	/**
	 * Resets to the start colour.
	 */
	public void applyEnd(Particle p) {
		applyColor(p, startRed, startGreen, startBlue);
	}
	
}
