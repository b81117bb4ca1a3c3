// Stand-in for gdx-backend-android's AndroidApplication (whose EGL start fails under Robolectric): an Activity
// that runs the frame loop on the main looper and hands the content view's touches and the keys to Assets.input.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import unnamed.Assets;
import unnamed.DrawLog;
import unnamed.Screen;

public class AndroidApplication extends Activity
{
	/** About 60 frames a second. */
	private static final long	FRAME_MILLIS	= 16;

	protected Handler			handler;
	private Screen				screen;
	private boolean				created;
	private boolean				resumed;
	private long				lastFrame;
	private float				delta;

	private final Runnable		frame			= new Runnable()
												{
													@Override
													public void run()
													{
														renderFrame();
													}
												};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
	}

	public Handler getHandler()
	{
		return handler;
	}

	/** Seconds between the last two frames. */
	public float getDeltaTime()
	{
		return delta;
	}

	/** Sets a plain view as content (its touches go to Assets.input) and starts the frames. */
	public void initialize(Screen screen)
	{
		this.screen = screen;
		View view = new View(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnTouchListener(Assets.input);
		setContentView(view);
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	private void renderFrame()
	{
		long now = SystemClock.uptimeMillis();
		delta = (now - lastFrame) / 1000f;
		lastFrame = now;
		if(!created)
		{
			created = true;
			screen.onCreate();
			screen.onResize(Assets.display.getWidth(), Assets.display.getHeight());
		}
		screen.onRender();
		DrawLog.endFrame();
		handler.removeCallbacks(frame);
		if(resumed)
			handler.postDelayed(frame, FRAME_MILLIS);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		resumed = true;
		if(screen == null)
			return;
		if(created)
			screen.onResume();
		lastFrame = SystemClock.uptimeMillis();
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	@Override
	protected void onPause()
	{
		resumed = false;
		if(screen != null)
		{
			handler.removeCallbacks(frame);
			if(created)
				screen.onPause();
		}
		super.onPause();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if(Assets.input != null && Assets.input.onKey(event))
			return true;
		return super.dispatchKeyEvent(event);
	}
}
