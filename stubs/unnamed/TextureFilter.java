// Stand-in for the engine's texture filter setting (how a texture is sampled when scaled).
package unnamed;

public enum TextureFilter
{
	/** Nearest texel: the default while smoothing is off (see Texture.setSmoothing). */
	Nearest,
	/** Bilinear: blends the four nearest texels. */
	Linear
}
