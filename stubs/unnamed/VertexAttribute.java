// Stand-in for the engine's vertex attribute (g3d/graphics): usage, component count and shader alias.
package unnamed;

public class VertexAttribute
{
	public final int usage;
	public final int numComponents;
	public final String alias;

	public VertexAttribute(int usage, int numComponents, String alias)
	{
		this.usage = usage;
		this.numComponents = numComponents;
		this.alias = alias;
	}
}
