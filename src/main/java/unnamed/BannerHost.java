package unnamed;

/**
 * GameScreen's PlaybackControl: the ad banner host. The changes are posted to the UI thread
 * through ViewUpdateHandler. Enabled shows the banner (fading in) and getState is then its
 * height, which the screen layouts keep free at the top. The menus call start, which widens it
 * to the full width; the home screen calls stop, which shrinks it back to banner size.
 */
class BannerHost implements PlaybackControl {

	private final HudLayout layout;
	private final ViewUpdateHandler handler;
	private volatile boolean enabled;

	BannerHost(HudLayout layout) {
		this.layout = layout;
		handler = new ViewUpdateHandler(layout);
	}

	@Override
	public void setEnabled(boolean flag) {
		if (flag == enabled)
			return;
		enabled = flag;
		handler.sendEmptyMessage(flag ? 6 : 1);
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Height in pixels the banner takes at the top of the screen; 0 while it is hidden. */
	@Override
	public int getState() {
		return enabled ? layout.height : 0;
	}

	@Override
	public void start() {
		handler.sendEmptyMessage(2);
	}

	@Override
	public void stop() {
		handler.sendEmptyMessage(3);
	}
}
