package unnamed;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The launcher activity: sets up the engine globals, hands GameScreen to the frame loop and lays
 * the ad banner over the game view.
 */
public class AndroidLauncher extends AndroidApplication
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Assets.app = this;
		Assets.display = new Display(this);
		Assets.gl = new GlState();
		Assets.glu = new Glu();
		Assets.input = new InputSource();
		Assets.fileSource = new FileSource(getAssets());
		Assets.storage = new PreferenceStore(this);
		Assets.audio = new Audio();

		HudLayout hud = new HudLayout(this);
		initialize(new GameScreen(this, new BannerHost(hud)));
		addContentView(hud.view, hud.expandedParams);
	}
}
