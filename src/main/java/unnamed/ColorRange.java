/*
 * Colours particles either by picking one entry from a list of colour stops or by drawing each of
 * red, green and blue separately between two bounding colours. The stop list, when present, takes
 * priority in apply and in duplicate. The float constructors set alpha to 1, but apply passes only
 * red, green and blue.
 */
package unnamed;

public class ColorRange implements Modifier {

	/**
	 * Own instances filled through set, so later changes to the caller's Color do not reach these
	 * bounds.
	 */
	Color colorMin = new Color();
	Color colorMax = new Color();
	/**
	 * Null unless the array constructor was used; a non-null value switches apply to stop mode.
	 */
	Color[] colorStops;

	@Override
	public Modifier copy() { return duplicate(); }
	
	/**
	 * In stop mode the copy receives the same array reference, so copy and original see the same
	 * stops.
	 */
	public ColorRange duplicate() {
		if(colorStops!=null)
			return new ColorRange(colorStops);
		return new ColorRange(colorMin, colorMax);
	}
	
	public ColorRange(float value1, float value2, float value3) {
		colorMin.set(value1,value2,value3,1);
		colorMax.set(value1,value2,value3,1);
	}
	
	public ColorRange(float minRed, float maxRed, float minG, float maxG, float minB, float maxB) {
		this.colorMin.set(minRed,minG,minB, 1);
		this.colorMax.set(maxRed,maxG,maxB, 1);
	}
	
	public ColorRange(Color colorMin) {
		this.colorMin.set(colorMin);
		this.colorMax.set(colorMin);
	}
	
	public ColorRange(Color colorMin, Color colorMax) {
		this.colorMin.set(colorMin);
		this.colorMax.set(colorMax);
	}
	
	/**
	 * Stores the array reference as given; colorMin and colorMax stay at their default Color
	 * values.
	 */
	public ColorRange(Color[] colorStops) {
		this.colorStops = colorStops;
	}

	/**
	 * Collapses both bounds to one colour; it has no effect on apply while colorStops is set.
	 */
	public void setColor(Color color) {
		colorMin.set(color);
		colorMax.set(color);
	}

	protected void applyColor(Particle p, float red, float green, float blue) {
		p.setColor(red, green, blue);
	}
	
	public void apply(Particle p) {
		// Stop mode uses a whole stop, keeping each stop's three channels together; range mode
		// draws the channels independently, so the result can be a mix no stop or bound holds.
		if(colorStops!=null) {
			int index = MathUtil.random(colorStops.length-1);
			Color nColor = colorStops[index];
			applyColor(p, nColor.r, nColor.g, nColor.b);
		} else {
			applyColor(p, randomRed(), randomGreen(), randomBlue());
		}
	}
	
	protected float randomRed() {
		return MathUtil.random(colorMin.r, colorMax.r);
	}
	
	protected float randomGreen() {
		return MathUtil.random(colorMin.g, colorMax.g);
	}
	
	protected float randomBlue() {
		return MathUtil.random(colorMin.b, colorMax.b);
	}
	

}
