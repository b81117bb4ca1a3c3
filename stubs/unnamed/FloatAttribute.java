// Stand-in for the engine's float material attribute (g3d materials), e.g. shininess.
package unnamed;

public class FloatAttribute extends MaterialAttribute
{
	public final float value;

	public FloatAttribute(float value, String name)
	{
		super(name);
		this.value = value;
	}
}
