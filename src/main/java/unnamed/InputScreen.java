package unnamed;

/**
 * A screen state of GameScreen. GameScreen keeps one active state and calls render on it every
 * frame with the frame's delta in seconds; BaseScreen supplies the input hooks.
 */
public interface InputScreen
{
	public abstract void render(float delta);
}
