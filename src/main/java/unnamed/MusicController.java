/*
 * Starts and stops the music tracks and sound effects that GameAssets loaded, with some calls
 * gated by Settings flags. initMusic must run after GameAssets.loadAll, because it copies and
 * configures those tracks and would throw on null ones.
 */
package unnamed;

public class MusicController {
	static Music backgroundMusic;
	static Music retryMusic;
	static Music nightMusic;
	/**
	 * Sets night music to 0.4 volume and makes all five tracks loop. Only background music starts
	 * here, and only when music is enabled.
	 */
	public static void initMusic() {
		backgroundMusic = GameAssets.backgroundMusic;
    	retryMusic = GameAssets.retryMusic;
    	nightMusic = GameAssets.nightMusic;
    	nightMusic.setVolume(0.4f);
    	GameAssets.fuseMusic.setLooping(true);
    	GameAssets.fountainMusic.setLooping(true);
    	retryMusic.setLooping(true);
		backgroundMusic.setLooping(true);
		nightMusic.setLooping(true);
		if(Settings.musicEnabled) {
			backgroundMusic.play();
		}
	}
	/**
	 * The retry, background and night calls below apply no Settings check of their own.
	 */
	public static void stopRetryMusic() {
		retryMusic.stop();
	}
	public static void playRetryMusic() {
		retryMusic.play();
	}
	public static void stopBackgroundMusic() {
		backgroundMusic.stop();
	}
	public static void playBackgroundMusic() {
		backgroundMusic.play();
	}
	public static void playNightMusic() {
		nightMusic.play();
	}
	public static void stopNightMusic() {
		nightMusic.stop();
	}
	public static void playFountain() {
		if(Settings.soundEnabled) {
			GameAssets.fountainMusic.play();
		}
	}
	/**
	 * Stops the track only when sound is enabled and the track is playing. With sound off, the
	 * call does nothing.
	 */
	public static void stopFountain() {
		if(Settings.soundEnabled && GameAssets.fountainMusic.isPlaying()) {
			GameAssets.fountainMusic.stop();
		}
	}
	public static void playFuseEffect() {
		if(Settings.soundEnabled) {
			GameAssets.fuseMusic.play();
		}
	}
	public static void stopFuseEffect() {
		if(!(Settings.soundEnabled && GameAssets.fuseMusic.isPlaying())) {
            return;
        }
        GameAssets.fuseMusic.stop();
    }
	
	/**
	 * Null sounds, such as the unfilled fruitCutSounds slots, are skipped without error.
	 */
	public static void playSound(SoundEffect sound) {
		if(Settings.soundEnabled && sound != null) {
			sound.play();
		}
	}
}
