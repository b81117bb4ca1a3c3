// Stand-in for the engine's material attribute (g3d materials): the base of colour, float and texture attributes.
package unnamed;

public abstract class MaterialAttribute
{
	public final String name;

	protected MaterialAttribute(String name)
	{
		this.name = name;
	}
}
