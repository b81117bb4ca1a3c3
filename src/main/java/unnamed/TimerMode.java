/*
 * Counts down a 60-second game clock, drained by frame time once two seconds have passed, and
 * finishes the mode at zero; misses, touches and phases do nothing.
 */
package unnamed;

public class TimerMode implements GameMode {
	private PlayScreen game;
	int remainingMillis;
	float elapsedSeconds;

	@Override
	public void reset() {
		remainingMillis = 60000;
		elapsedSeconds = 0.0F;
	}

	@Override
	public boolean isFinished() {
		return remainingMillis <= 0;
	}

	@Override
	public void onPieceMissed(Creature creature) {
	}

	@Override
	public void update(float deltaTime) {
		elapsedSeconds += deltaTime;
		// The elapsed time already includes this frame, so the frame that crosses two seconds is
		// charged in full.
		if (elapsedSeconds >= 2.0F) {
			remainingMillis -= 1000F * deltaTime;
		}
	}

	@Override
	public boolean acceptsPiece(Creature creature) {
		return true;
	}

	@Override
	public void render(Canvas canvas, float deltaTime) {
		canvas.begin();
		game.pausedBanner.tick(canvas, deltaTime);
		canvas.end();
	}

	@Override
	public void renderHud(float deltaTime) {
		game.hud.drawTimer(remainingMillis);
	}

	@Override
	public void onPhase(int phase) {
	}

	@Override
	public void onTouch(int x, int y, int pointer) {
	}

	public TimerMode(PlayScreen screen) {
		remainingMillis = 60000;
		game = screen;
	}
}
