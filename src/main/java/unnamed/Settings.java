/*
 * Keeps user options in a preferences store and applies them to the buttons, the skin and the
 * music. loadSettings must run first, because it opens the store that every other method writes
 * to; it also reads the flags, counts launches and restores the fruit totals. Each toggle flips a
 * flag, saves it at once and swaps the matching button sprite. The music helpers switch between
 * the background, night and retry tracks, and only while music is enabled.
 */
package unnamed;

public class Settings {
	public static boolean soundEnabled;
	public static boolean musicEnabled;
	public static boolean multiTouchEnabled;
	public static boolean shortcutInstalled;
	public static boolean nightSkinEnabled;
	public static int startCount;
	public static Preferences preferences;

	public static void loadSettings() {
		// The store is opened once; later calls reuse it.
		if (preferences == null) {
			preferences = Assets.storage.getPreferences("fruit_sword");
		}
		startCount = preferences.getInt("start_times", 0);
		shortcutInstalled = preferences.getFlag("shortcut_installed", false);
		nightSkinEnabled = preferences.getFlag("using_night_skin", true);
		// On the first launch (stored count 0), sound, music and multi-touch default to on instead
		// of being read from stored flags.
		soundEnabled = (startCount == 0) ? true : preferences
				.getFlag("sound_enabled");
		musicEnabled = (startCount == 0) ? true : preferences
				.getFlag("music_enabled");
		multiTouchEnabled = (startCount == 0) ? true : preferences
				.getFlag("multi_touch_enabled");
		// Sound and music flags are written back so that the defaults chosen above persist.
		preferences.putFlag("sound_enabled", soundEnabled);
		preferences.save();
		preferences.putFlag("music_enabled", musicEnabled);
		preferences.save();
		// The launch counter rises after the first-launch check, so only the very first start sees
		// 0.
		startCount++;
		preferences.putInt("start_times", startCount);
		preferences.save();
		int issued = preferences.getInt("fruits_issued_total", 0);
		int cut = preferences.getInt("fruits_cut_total", 0);
		// The argument order is the cut total first, then the issued total.
		ScoreTracker.setTotals(cut, issued);
	}

	public static void applySkin() {
		// The day skin uses full zoom, the day overlay image and a brighter dim level; the night
		// skin zooms to 0.9 and uses the overlay sprite from effect 12.
		if (!nightSkinEnabled) {
			ButtonBar.rightButton.setSprite(GameAssets.skinSwitchRightSprite);
			GameScreen.overlay = OverlayManager.gameImage;
			GameScreen.zoom = 1.0F;
			ColorPalette.dimLevel = 0.26F;
		} else {
			GameScreen.zoom = 0.9F;
			ButtonBar.rightButton.setSprite(GameAssets.skinSwitchLeftSprite);
			GameScreen.overlay = Effect.create(12).sprite;
			ColorPalette.dimLevel = 0.18F;
		}
	}

	public static void toggleNightSkin() {
		nightSkinEnabled = !nightSkinEnabled;
		preferences.putFlag("using_night_skin", nightSkinEnabled);
		preferences.save();
		applySkin();
	}

	/**
	 * Copies the ScoreTracker totals into the store under the keys that loadSettings reads back.
	 */
	public static void saveFruitStats() {
		int issuedTotal = ScoreTracker.getIssuedTotal();
		int cutTotal = ScoreTracker.getCutTotal();
		preferences.putInt("fruits_issued_total", issuedTotal);
		preferences.save();
		preferences.putInt("fruits_cut_total", cutTotal);
		preferences.save();
	}

	public static void setShortcutInstalled(boolean installed) {
		preferences.putFlag("shortcut_installed", installed);
		preferences.save();
	}

	public static void toggleSound() {
		soundEnabled = !soundEnabled;
		preferences.putFlag("sound_enabled", soundEnabled);
		preferences.save();
		if (soundEnabled) {
			ButtonBar.centerButton.setSprite(GameAssets.musicIconTopLeft);
		} else {
			ButtonBar.centerButton.setSprite(GameAssets.musicIconBottomLeft);
		}
	}

	public static void toggleMusic() {
		musicEnabled = !musicEnabled;
		preferences.putFlag("music_enabled", musicEnabled);
		preferences.save();
		if (musicEnabled) {
			ButtonBar.leftButton.setSprite(GameAssets.musicIconTopRight);
			MusicController.playBackgroundMusic();
		} else {
			ButtonBar.leftButton.setSprite(GameAssets.musicIconBottomRight);
			MusicController.stopBackgroundMusic();
		}
	}

	/**
	 * With resume set, turning music on starts the night track instead of background music;
	 * turning it off stops both.
	 */
	public static void toggleMusicWithResume(boolean resume) {
		musicEnabled = !musicEnabled;
		preferences.putFlag("music_enabled", musicEnabled);
		preferences.save();
		if (musicEnabled) {
			ButtonBar.leftButton.setSprite(GameAssets.musicIconTopRight);
			if (resume) {
				MusicController.playNightMusic();
			} else {
				MusicController.playBackgroundMusic();
			}
		} else {
			ButtonBar.leftButton.setSprite(GameAssets.musicIconBottomRight);
			MusicController.stopBackgroundMusic();
			MusicController.stopNightMusic();
		}
	}

	/**
	 * Swaps background music for the night track, and does nothing while music is off.
	 */
	public static void restartMusicTracks() {
		if (musicEnabled) {
			MusicController.playNightMusic();
			MusicController.stopBackgroundMusic();
		}
	}

	public static void switchMusicTrack() {
		if (musicEnabled) {
			MusicController.stopNightMusic();
			MusicController.playBackgroundMusic();
		}
	}

	public static void fadeInMusic() {
		if (musicEnabled) {
			MusicController.playRetryMusic();
			MusicController.stopBackgroundMusic();
		}
	}

	public static void fadeOutMusic() {
		if (musicEnabled) {
			MusicController.stopRetryMusic();
			MusicController.playBackgroundMusic();
		}
	}
}
