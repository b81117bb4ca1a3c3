/*
 * Applies HudLayout view changes chosen by message code: show or hide the main or secondary view,
 * switch between expanded and compact layout params, or fade the main view in. Other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ViewUpdateHandler extends Handler {

	final HudLayout layout;

	ViewUpdateHandler(HudLayout hudlayout) {
		// Android's no-argument Handler binds to the constructing thread's Looper, so messages are
		// handled on that thread.
		super();
		layout = hudlayout;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			layout.view.setVisibility(View.VISIBLE);
			break;

		case 1:
			layout.view.setVisibility(View.GONE);
			break;

		case 2:
			layout.view.setLayoutParams(layout.expandedParams);
			break;

		case 3:
			layout.view.setLayoutParams(layout.compactParams);
			break;

		case 4:
			layout.secondaryView.setVisibility(View.VISIBLE);
			break;

		case 5:
			layout.secondaryView.setVisibility(View.GONE);
			break;

		case 6:
			Fade animation = new Fade();
			layout.view.startFade(animation);
			layout.view.setVisibility(View.VISIBLE);
			break;
		}
	}
}
