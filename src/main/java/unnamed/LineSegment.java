/*
 * Samples random points along a straight segment between two endpoints. y is interpolated from a
 * random x on the line through the endpoints.
 */
package unnamed;

public class LineSegment implements Shape {
	@Override
	public Shape copy() {
		return duplicate();
	}

	Vec2 start;
	Vec2 end;

	public LineSegment(float x1, float y1, float x2, float y2) {
		super();
		start = new Vec2();
		end = new Vec2();
		this.start.set(x1, y1);
		this.end.set(x2, y2);
	}
	
	/**
	 * Keeps its own Vec2 instances rather than the ones passed in.
	 */
	public LineSegment(Vec2 start, Vec2 end) {
		super();
		this.start = new Vec2();
		this.end = new Vec2();
		this.start.set(start);
		this.end.set(end);
	}

	public LineSegment duplicate() {
		return new LineSegment(this.start, this.end);
	}

	@Override
	public void sample(float[] result) {
		float x = MathUtil.randomRange(this.start.x, this.end.x);
		// A vertical segment has no x range to interpolate over and would divide by zero, so y is
		// drawn directly. Otherwise, for (0,0) to (4,8), x = 1 gives y = 2.
		float y = this.start.x == this.end.x ?
				MathUtil.randomRange(this.start.y,this.end.y) :
				((x - this.start.x) * (this.end.y - this.start.y) / (this.end.x - this.start.x)) + this.start.y;
		result[0] = x;
		result[1] = y;
	}

	@Override
	public void set(float[] params) {

	}
}
