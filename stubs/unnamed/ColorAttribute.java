// Stand-in for the engine's colour material attribute (g3d materials): a named colour for a GL material parameter.
package unnamed;

public class ColorAttribute extends MaterialAttribute
{
	/** A copy of the colour passed in; callers reuse their Color. */
	public final Color color;
	/** The GL material parameter, e.g. 4608 ambient, 4609 diffuse, 4610 specular. */
	public final int type;

	public ColorAttribute(Color color, String name, int type)
	{
		super(name);
		this.color = new Color(color);
		this.type = type;
	}
}
