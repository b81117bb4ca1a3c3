// Stand-in for the engine's shape renderer kind of shape (used with ShapeRenderer).
package unnamed;

public enum ShapeType
{
	FilledRectangle, FilledTriangle
}
