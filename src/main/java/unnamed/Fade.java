package unnamed;

import android.view.animation.AlphaAnimation;

/**
 * The banner's fade-in: from transparent to opaque in half a second.
 */
class Fade extends AlphaAnimation {

	Fade() {
		super(0f, 1f);
		setDuration(500);
	}
}
