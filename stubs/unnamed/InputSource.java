// Stand-in for the engine's input (libGDX's Input): hands the content view's touches and the keys to one listener.
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class InputSource implements View.OnTouchListener
{
	private volatile InputHandler	listener;
	private volatile boolean		enabled;

	public void setListener(InputHandler listener)
	{
		this.listener = listener;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	private InputHandler target()
	{
		return enabled ? listener : null;
	}

	/** One call per pointer: down and up for the pointer that changed, drag for every pointer on a move. */
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		InputHandler handler = target();
		if(handler == null)
			return true;
		int index = event.getActionIndex();
		switch(event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			handler.onTouchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
			break;
		case MotionEvent.ACTION_MOVE:
			for(int i = 0; i < event.getPointerCount(); i++)
				handler.onTouchDrag((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			handler.onTouchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			for(int i = 0; i < event.getPointerCount(); i++)
				handler.onTouchUp((int) event.getX(i), (int) event.getY(i), event.getPointerId(i), 0);
			break;
		}
		return true;
	}

	/** Android key codes are the engine's (BACK is 4). Returns false when no listener takes keys. */
	public boolean onKey(KeyEvent event)
	{
		InputHandler handler = target();
		if(handler == null)
			return false;
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			handler.onKeyDown(event.getKeyCode());
			int ch = event.getUnicodeChar();
			if(ch != 0)
				handler.onCharTyped((char) ch);
		}
		else if(event.getAction() == KeyEvent.ACTION_UP)
			handler.onKeyUp(event.getKeyCode());
		return true;
	}
}
