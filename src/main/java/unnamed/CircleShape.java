/*
 * Samples random points on the outline of a circle, never its interior, so emitters using it spawn
 * particles along a ring. The x coordinate is uniform across the diameter, so points are not
 * spread evenly along the arc.
 */
package unnamed;

public class CircleShape implements Shape
{
	@Override
	public Shape copy()
	{
		return duplicate();
	}
	
	protected float centerX;
	protected float centerY;
	protected float radius;
	
	public CircleShape(float centerX, float centerY, float radius)
	{
		super();
		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
	}
	
	public CircleShape duplicate()
	{
		return new CircleShape(this.centerX, this.centerY, this.radius);
	}
	
	@Override
	public void sample(float[] result)
	{
		float x = MathUtil.randomRange(this.centerX - this.radius, this.centerX + this.radius);
		// Solves the circle equation for the vertical offset. For example, radius 5 and x three
		// units right of center gives sqrt(25 - 9) = 4.
		float y = (float) Math.sqrt(this.radius * this.radius - (x - this.centerX) * (x - this.centerX));
		// Picks the upper or lower half at random, because the square root alone only gives the
		// positive offset.
		if (MathUtil.randomBoolean()) y = -y;
		y += this.centerY;
		
		result[0] = x;
		result[1] = y;
	}

	@Override
	public void set(float[] params) {
		// Expects params as center x, center y, radius.
		centerX = params[0];
		centerY = params[1];
		radius = params[2];
	}
}
