// Stand-in for the engine's material (g3d): a name, an optional texture and colour/float attributes;
// its static flag says whether models are drawn lit.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Config
{
	/** Whether the model draws set up GL lighting; callers only read it. */
	public static boolean lightingEnabled = true;

	private String name;
	private TextureAttribute texture;
	private final List<MaterialAttribute> attributes = new ArrayList<MaterialAttribute>();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTexture(TextureAttribute texture)
	{
		this.texture = texture;
	}

	public void addAttribute(MaterialAttribute attribute)
	{
		attributes.add(attribute);
	}

	public void addAttributes(MaterialAttribute[] attributes)
	{
		for (MaterialAttribute attribute : attributes) {
			addAttribute(attribute);
		}
	}

	/** The colour attribute for a GL material parameter (e.g. 4609 diffuse), or null. */
	ColorAttribute getColor(int type)
	{
		for (MaterialAttribute attribute : attributes) {
			if (attribute instanceof ColorAttribute && ((ColorAttribute) attribute).type == type) {
				return (ColorAttribute) attribute;
			}
		}
		return null;
	}
}
