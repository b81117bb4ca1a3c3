// Stand-in for the engine's intersection tests: point in box, segment against segment, rectangle against rectangle.
package unnamed;

public final class Geometry
{
	private Geometry()
	{
	}

	/** True if the point lies inside the box (edges included). */
	public static boolean contains(Vec3 p, Hitbox box)
	{
		Vector3 c = box.center();
		Vector3 s = box.size();
		return Math.abs(p.x - c.x) <= s.x / 2f
				&& Math.abs(p.y - c.y) <= s.y / 2f
				&& Math.abs(p.z - c.z) <= s.z / 2f;
	}

	/**
	 * True if segment a1-a2 meets segment b1-b2 (end points included; parallel segments never
	 * meet). If hit is not null it receives the crossing point.
	 */
	public static boolean segmentsIntersect(Vec2 a1, Vec2 a2, Vec2 b1, Vec2 b2, Vec2 hit)
	{
		float d = (b2.y - b1.y) * (a2.x - a1.x) - (b2.x - b1.x) * (a2.y - a1.y);
		if (d == 0)
			return false;
		float ua = ((b2.x - b1.x) * (a1.y - b1.y) - (b2.y - b1.y) * (a1.x - b1.x)) / d;
		float ub = ((a2.x - a1.x) * (a1.y - b1.y) - (a2.y - a1.y) * (a1.x - b1.x)) / d;
		if (ua < 0 || ua > 1 || ub < 0 || ub > 1)
			return false;
		if (hit != null)
			hit.set(a1.x + (a2.x - a1.x) * ua, a1.y + (a2.y - a1.y) * ua);
		return true;
	}

	/** Same as segmentsIntersect. */
	public static boolean intersects(Vec2 a1, Vec2 a2, Vec2 b1, Vec2 b2, Vec2 hit)
	{
		return segmentsIntersect(a1, a2, b1, b2, hit);
	}

	/** True if the rectangles (lower-left corner, width, height) overlap with some area. */
	public static boolean rectOverlap(float x1, float y1, float w1, float h1,
			float x2, float y2, float w2, float h2)
	{
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}
