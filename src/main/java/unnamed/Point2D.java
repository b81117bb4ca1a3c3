/*
 * Point shape whose every sample writes the same coordinates, so all particles spawn at one spot;
 * set takes x then y.
 */
package unnamed;

public class Point2D implements Shape {
	@Override
	public Shape copy() {
		return duplicate();
	}

	protected float x;
	protected float y;

	public Point2D(float x, float y) {
		super();
		this.x = x;
		this.y = y;
	}

	public Point2D duplicate() {
		return new Point2D(this.x, this.y);
	}

	@Override
	public void sample(float[] result) {
		result[0] = this.x;
		result[1] = this.y;
	}

	@Override
	public void set(float[] params) {
		x = params[0];
		y = params[1];
	}
}
