// Stand-in for the engine's mesh part (g3d): one named mesh with its primitive type and material.
package unnamed;

public class MeshPart
{
	public final String id;
	public final Mesh mesh;
	/** GL primitive type, 4 = GL_TRIANGLES. */
	public final int primitiveType;
	public final Config material;

	public MeshPart(String id, Mesh mesh, int primitiveType, Config material)
	{
		this.id = id;
		this.mesh = mesh;
		this.primitiveType = primitiveType;
		this.material = material;
	}
}
