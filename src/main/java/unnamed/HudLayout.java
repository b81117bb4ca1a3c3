package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The views laid over the game: the ad banner along the top edge, full width (expanded) or
 * banner-sized at the top right (compact), and a second view that no host shows. Both start
 * hidden.
 */
class HudLayout {

	/** Standard banner size in dp. */
	static final int BANNER_WIDTH = 320;
	static final int BANNER_HEIGHT = 50;

	final AdBanner view;
	final View secondaryView;
	final ViewGroup.LayoutParams expandedParams;
	final ViewGroup.LayoutParams compactParams;
	/** Banner height in pixels. */
	final int height;

	HudLayout(Activity activity) {
		float density = activity.getResources().getDisplayMetrics().density;
		height = Math.round(BANNER_HEIGHT * density);
		view = new AdBanner(activity);
		view.setVisibility(View.GONE);
		secondaryView = new View(activity);
		secondaryView.setVisibility(View.GONE);
		expandedParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
		compactParams = new FrameLayout.LayoutParams(Math.round(BANNER_WIDTH * density), height,
				Gravity.TOP | Gravity.RIGHT);
	}
}
