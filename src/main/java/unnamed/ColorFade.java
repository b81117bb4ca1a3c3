package unnamed;

public class ColorFade implements ParticleEffect {

	private float startRed;
	private float startGreen;
	private float startBlue;
	private float deltaRed;
	private float deltaGreen;
	private float deltaBlue;
	private float countTill; //fade start time
	private float spaceTill; //fade end time
	private float dist; //time distance from start to end
	
	
	/**
	 * The "min" arguments are the colour at start and the "start" arguments are the colour at end.
	 * For example, red .6 to .8 over 0 to 5 s gives .7 at 2.5 s.
	 */
	public ColorFade(float start, float end, float minRed, float minGreen, float minBlue, float startRed, float startGreen, float startBlue) {
		this.startRed = minRed;
		this.startGreen = minGreen;
		this.startBlue = minBlue;
		this.deltaRed = startRed - minRed;
		this.deltaGreen = startGreen - minGreen;
		this.deltaBlue = startBlue - minBlue;
		this.countTill = start;
		this.spaceTill = end;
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
		if(time > countTill && time < spaceTill) {
			float countUntil = time - countTill;
			float spaceUntil = Ratio.divide(countUntil, dist);
			applyColorAlpha(p,spaceUntil, startRed+deltaRed*spaceUntil, startGreen+deltaGreen*spaceUntil, startBlue+deltaBlue*spaceUntil);
		}
	}
	
	/**
	 * Resets to the start colour.
	 */
	public void applyEnd(Particle p) {
		applyColor(p, startRed, startGreen, startBlue);
	}
	
}
