/*
 * Counts down a 150-second game clock that starts draining after two seconds of play and ends the
 * mode at zero; misses and touches are ignored.
 */
package unnamed;

public class LongTimerMode implements GameMode {
	private PlayScreen game;
	int remainingMillis;
	float elapsedSeconds;

	@Override
	public void reset() {
		// Restores the full 150000 ms and restarts the two-second grace period.
		remainingMillis = 150000;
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
		if (elapsedSeconds >= 2.0F) {
			// The compound assignment truncates to int: starting from 150000, a 0.0166 s frame
			// leaves 149983.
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

	public LongTimerMode(PlayScreen screen) {
		remainingMillis = 150000;
		game = screen;
	}
}
