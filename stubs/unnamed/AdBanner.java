// Stand-in for the ad service's banner view: a plain view that shows nothing.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

public class AdBanner extends View
{
	public AdBanner(Context context)
	{
		super(context);
	}

	public void startFade(Animation animation)
	{
		startAnimation(animation);
	}
}
