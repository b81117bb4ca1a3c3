package unnamed;

/**
 * initMusic must run after GameAssets.loadAll. Until then these fields are null, and the play and
 * stop methods below throw NullPointerException.
 */
public class MusicController {
	static Music backgroundMusic;
	static Music retryMusic;
	static Music nightMusic;
	public static void initMusic() {
		backgroundMusic = GameAssets.backgroundMusic;
    	retryMusic = GameAssets.retryMusic;
    	nightMusic = GameAssets.nightMusic;
    	nightMusic.a(0.4f);
    	GameAssets.fuseMusic.a(true);
    	GameAssets.fountainMusic.a(true);
    	retryMusic.a(true);
		backgroundMusic.a(true);
		nightMusic.a(true);
		// Only background music starts here, and only when music is enabled. The background, retry
		// and night play methods do not check musicEnabled, so the caller has to.
		if(Settings.musicEnabled) {
			backgroundMusic.a();
		}
	}
	public static void stopRetryMusic() {
		retryMusic.b();
	}
	public static void playRetryMusic() {
		retryMusic.a();
	}
	public static void stopBackgroundMusic() {
		backgroundMusic.b();
	}
	public static void playBackgroundMusic() {
		backgroundMusic.a();
	}
	public static void playNightMusic() {
		nightMusic.a();
	}
	public static void stopNightMusic() {
		nightMusic.b();
	}
	public static void playFountain() {
		if(Settings.soundEnabled) {
			GameAssets.fountainMusic.a();
		}
	}
	public static void stopFountain() {
		if(Settings.soundEnabled && GameAssets.fountainMusic.d()) {
			GameAssets.fountainMusic.b();
		}
	}
	public static void playFuseEffect() {
		if(Settings.soundEnabled) {
			GameAssets.fuseMusic.a();
		}
	}
	public static void stopFuseEffect() {
		if(!(Settings.soundEnabled && GameAssets.fuseMusic.d())) {
            return;
        }
        GameAssets.fuseMusic.b();
    }
	
	/**
	 * Null sounds are skipped, including the unloaded fruitCutSounds slots.
	 */
	public static void playSound(SoundEffect sound) {
		if(Settings.soundEnabled && sound != null) {
			sound.a();
		}
	}
}
