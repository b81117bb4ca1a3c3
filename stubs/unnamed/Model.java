// Stand-in for the engine's still model (g3d): its mesh parts, drawn as a whole or with one part
// recoloured. Drawing records the model's asset path, position and size in the DrawLog.
package unnamed;

public class Model
{
	public final MeshPart[] parts;
	/** The .model asset the model was loaded from, set by the loader. */
	public String path;

	public Model(MeshPart[] parts)
	{
		this.parts = parts;
	}

	/** Sets box to the model's bounds over every part's vertex positions. */
	public void computeBounds(Hitbox box)
	{
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
		boolean any = false;
		for (MeshPart part : parts) {
			float[] vertices = part.mesh.getVertices();
			int stride = part.mesh.vertexSize;
			for (int i = 0; i + 2 < vertices.length; i += stride) {
				minX = Math.min(minX, vertices[i]);
				minY = Math.min(minY, vertices[i + 1]);
				minZ = Math.min(minZ, vertices[i + 2]);
				maxX = Math.max(maxX, vertices[i]);
				maxY = Math.max(maxY, vertices[i + 1]);
				maxZ = Math.max(maxZ, vertices[i + 2]);
				any = true;
			}
		}
		if (!any) {
			minX = minY = minZ = maxX = maxY = maxZ = 0f;
		}
		box.setExtent(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/** Draws every part with its own material. */
	public void draw()
	{
		record();
	}

	/** Draws every part with its own material (same as draw()). */
	public void render()
	{
		record();
	}

	/** Draws the model as animation frame frameIndex; a still model has one pose for every frame. */
	public void renderFrame(int frameIndex)
	{
		record();
	}

	/** Draws the model tinted with color, mirrored when flipped. */
	public void drawWithMode(boolean flipped, Color color)
	{
		record();
	}

	/** Sets the diffuse colour of the part named node to rgba (r, g, b, a). */
	public void setNodeColor(float[] rgba, String node)
	{
		for (MeshPart part : parts) {
			if (node.equals(part.id) && part.material != null) {
				ColorAttribute diffuse = part.material.getColor(4609);
				if (diffuse != null) {
					diffuse.color.r = rgba[0];
					diffuse.color.g = rgba[1];
					diffuse.color.b = rgba[2];
					diffuse.color.a = rgba[3];
				}
			}
		}
	}

	/** Gives the part named node the colour rgba (as setNodeColor). */
	public void attach(float[] rgba, String node)
	{
		setNodeColor(rgba, node);
	}

	/** Draws the model with the part named node in the colour rgba. */
	public void renderNode(float[] rgba, String node)
	{
		setNodeColor(rgba, node);
		record();
	}

	private final Hitbox drawBounds = new Hitbox();

	/**
	 * Records the draw: the model's bounding box corners go through the GL modelview and projection
	 * matrices to screen pixels (y up); the record holds the axis-aligned box around them.
	 */
	private void record()
	{
		computeBounds(drawBounds);
		Vector3 c = drawBounds.center();
		Vector3 s = drawBounds.size();
		GlState gl = Assets.gl;
		float width = Assets.display.getWidth();
		float height = Assets.display.getHeight();
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		float[] eye = new float[4];
		float[] clip = new float[4];
		for (int corner = 0; corner < 8; corner++) {
			float[] p = {
				c.x + ((corner & 1) == 0 ? -s.x : s.x) / 2f,
				c.y + ((corner & 2) == 0 ? -s.y : s.y) / 2f,
				c.z + ((corner & 4) == 0 ? -s.z : s.z) / 2f,
				1f };
			transform(gl.modelview, p, eye);
			transform(gl.projection, eye, clip);
			float w = clip[3] != 0f ? clip[3] : 1f;
			float sx = (clip[0] / w + 1f) / 2f * width;
			float sy = (clip[1] / w + 1f) / 2f * height;
			minX = Math.min(minX, sx);
			minY = Math.min(minY, sy);
			maxX = Math.max(maxX, sx);
			maxY = Math.max(maxY, sy);
		}
		DrawLog.add(path, minX, minY, maxX - minX, maxY - minY);
	}

	/** out = m * v for a column-major 4x4 matrix m. */
	private static void transform(float[] m, float[] v, float[] out)
	{
		for (int row = 0; row < 4; row++) {
			out[row] = m[row] * v[0] + m[4 + row] * v[1] + m[8 + row] * v[2] + m[12 + row] * v[3];
		}
	}
}
