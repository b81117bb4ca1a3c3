// Stand-in for the engine's application listener: the lifecycle calls the frame loop makes.
package unnamed;

public interface Screen
{
	/** First frame, before the first onResize. */
	void onCreate();

	void onResize(int width, int height);

	/** Every frame; the frame's delta is Assets.display.getDelta(). */
	void onRender();

	void onPause();

	void onResume();

	void collectGarbage();
}
