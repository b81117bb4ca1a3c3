// Stand-in for the engine's shape renderer kind of shape (used with SpriteBatch).
package unnamed;

public enum ShapeType
{
	FilledRectangle
}
