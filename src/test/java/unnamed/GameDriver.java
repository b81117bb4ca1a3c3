package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part: starts AndroidLauncher, runs its frames and plays touches and keys. */
public class GameDriver
{
	public final ActivityController<AndroidLauncher>	controller;
	public final AndroidLauncher						activity;
	/** Frames run no faster than the wall clock, as GameThread's throws do (the start sets it). */
	public boolean										wallClock;
	private long										wallStart, simulated;

	public GameDriver()
	{
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
	}

	/** Runs the frame loop for the given time. */
	public GameDriver idle(int millis)
	{
		for(int left = millis; left > 0; left -= 16)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, left)));
			if(wallClock)
				keepPace(Math.min(16, left));
		}
		return this;
	}

	/** Sleeps until the wall clock has passed all the time the frames have run. */
	private void keepPace(int millis)
	{
		long now = System.currentTimeMillis();
		if(simulated == 0)
			wallStart = now;
		simulated += millis;
		long ahead = wallStart + simulated - now;
		try
		{
			if(ahead > 0)
				Thread.sleep(ahead); // SystemClock.sleep would only move Robolectric's clock
		}
		catch(InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/** Runs frames until the home screen is up (the loader runs on its own thread). */
	public GameDriver toHome()
	{
		for(int i = 0; i < 600 && !(activeScreen() instanceof HomeScreen); i++)
			idle(50);
		return idle(500);
	}

	private View view()
	{
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public GameDriver tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(50);
		touch(MotionEvent.ACTION_UP, x, y);
		return idle(50);
	}

	/** A press, drags in steps of one frame, and a release. */
	public GameDriver swipe(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		idle(16);
		int steps = 12;
		for(int i = 1; i <= steps; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			idle(16);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return idle(16);
	}

	/** slashAt through each piece's centre on screen. */
	public GameDriver slash(Creature... pieces)
	{
		float[] points = new float[2 * pieces.length];
		for(int i = 0; i < pieces.length; i++)
		{
			points[2 * i] = pieces[i].getScreenPos().x;
			points[2 * i + 1] = Assets.display.getHeight() - pieces[i].getScreenPos().y;
		}
		return slashAt(points);
	}

	/**
	 * One quick stroke through the points (x, y pairs, y from the top), all between two frames so
	 * nothing moves: a press in the top-left corner and two moves there (the screen gets every
	 * second move, so one of them opens the stroke), then two moves across each point, of which
	 * the screen gets one, and the release.
	 */
	public GameDriver slashAt(float... points)
	{
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 30, 10);
		touch(MotionEvent.ACTION_MOVE, 50, 10);
		float x = 50, y = 10;
		for(int i = 0; i < points.length; i += 2)
		{
			x = points[i];
			y = points[i + 1];
			touch(MotionEvent.ACTION_MOVE, x - 10, y);
			touch(MotionEvent.ACTION_MOVE, x + 10, y);
		}
		touch(MotionEvent.ACTION_UP, x + 10, y);
		return this;
	}

	public GameDriver back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return idle(50);
	}

	/** A field of the object, a private one too; given a class, its static field. */
	public static Object field(Object owner, String name)
	{
		try
		{
			Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static BaseScreen activeScreen()
	{
		return (BaseScreen) field(GameScreen.class, "activeInput");
	}
}
