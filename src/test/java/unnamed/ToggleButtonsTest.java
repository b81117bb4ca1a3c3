package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Taps on the home screen's ButtonBar flip music, sound and the night skin. */
@RunWith(RobolectricTestRunner.class)
public class ToggleButtonsTest
{
	@Test
	public void homeTapsFlipMusicSoundAndNightSkin()
	{
		GameDriver game = new GameDriver().toHome();
		SharedPreferences prefs = game.activity.getSharedPreferences("fruit_sword", 0);
		assertTrue(prefs.getBoolean("music_enabled", false));
		assertTrue(prefs.getBoolean("sound_enabled", false));
		assertTrue(prefs.getBoolean("using_night_skin", true));

		// Button centres at 800x480 (y from the top): music, sound, skin in the right column.
		game.tap(762, 87);
		assertFalse(prefs.getBoolean("music_enabled", true));
		assertFalse(Settings.musicEnabled);
		game.tap(762, 151);
		assertFalse(prefs.getBoolean("sound_enabled", true));
		assertFalse(Settings.soundEnabled);
		game.tap(762, 267);
		assertFalse(prefs.getBoolean("using_night_skin", true));
		assertTrue(GameScreen.overlay == OverlayManager.gameImage);

		game.tap(762, 87);
		assertTrue(prefs.getBoolean("music_enabled", false));
	}
}
