package unnamed;

public class GameTimer {

	public static float elapsed = 0.0f;
	public static boolean running = false;
	public static float duration = 60.0f;
	
	
	public static void stop() {
		running = false;
		elapsed = 0.0f;
	}
	
	public static void start() {
		running = true;
		elapsed = 0.0f;
	}

	/**
	 * Runs whether or not running is set. After 15 s of accumulated time it resets, stops and
	 * notifies the play screen once per 15 s span.
	 */
	public static void update(float deltaTime) {
		elapsed += deltaTime;
		if(elapsed>15f) {
			elapsed = 0.0f;
			running = false;
			GameScreen.playScreen.onTimeUp();
		}
		
	}
}
