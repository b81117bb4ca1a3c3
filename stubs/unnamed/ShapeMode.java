// Stand-in for the engine's shape renderer primitive mode (used with ShapeRenderer.begin).
package unnamed;

public enum ShapeMode
{
	FilledTriangle
}
