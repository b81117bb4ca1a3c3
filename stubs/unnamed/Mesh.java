// Stand-in for the engine's mesh (g3d/graphics): keeps the interleaved vertices and the indices; nothing is uploaded.
package unnamed;

public class Mesh
{
	public final boolean isStatic;
	public final VertexAttribute[] attributes;
	/** Floats per vertex, the sum of the attributes' components. */
	public final int vertexSize;
	private float[] vertices;
	private short[] indices;

	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute[] attributes)
	{
		this.isStatic = isStatic;
		this.attributes = attributes;
		int size = 0;
		for (VertexAttribute attribute : attributes) {
			size += attribute.numComponents;
		}
		this.vertexSize = size;
		this.vertices = new float[maxVertices * size];
		this.indices = new short[maxIndices];
	}

	public void setVertices(float[] vertices)
	{
		this.vertices = vertices;
	}

	public void setIndices(short[] indices)
	{
		this.indices = indices;
	}

	public float[] getVertices()
	{
		return vertices;
	}

	public short[] getIndices()
	{
		return indices;
	}
}
