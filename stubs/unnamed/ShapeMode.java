// Stand-in for the engine's shape renderer primitive mode (used with SpriteBatch.begin).
package unnamed;

public enum ShapeMode
{
	FilledTriangle
}
