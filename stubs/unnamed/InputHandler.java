// Stand-in for the engine's input processor: touches in screen pixels (y from the top), one call per pointer.
package unnamed;

public interface InputHandler
{
	boolean onTouchDown(int x, int y, int pointer, int button);

	boolean onTouchDrag(int x, int y, int pointer);

	boolean onTouchUp(int x, int y, int pointer, int button);

	boolean onKeyDown(int keycode);

	boolean onKeyUp(int keycode);

	boolean onCharTyped(char character);
}
