// Stand-in for the engine's model loader interface (g3d): reads a model file into a Model.
package unnamed;

public interface ModelLoader
{
	/**
	 * Loads the model in file; yDown flips texture V for textures whose origin is at the top.
	 */
	Model load(FileHandle file, boolean yDown);
}
