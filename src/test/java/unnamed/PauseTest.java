package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BACK pauses the play screen and freezes it; BACK or the resume button resumes; Android onPause pauses. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest
{
	@Test
	public void backPausesAndResumesTheResumeButtonResumesAndroidPausePauses()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(1);
		TimerMode mode = (TimerMode) GameScreen.playScreen.modes[1];
		game.idle(3000);

		game.back();
		assertEquals(GameState.Pause, GameScreen.playScreen.gameState);
		int frozen = mode.remainingMillis;
		game.idle(1000);
		assertEquals(frozen, mode.remainingMillis);
		game.back();
		assertEquals(GameState.Playing, GameScreen.playScreen.gameState);

		game.back().idle(500);
		// The resume button: buttonSize (0.16 * 800 = 128) square, left of the centre by 10 px.
		game.tap(400 - 10 - 64, 240);
		assertEquals(GameState.Playing, GameScreen.playScreen.gameState);
		// Resumed, not restarted: a restart would put the clock back to 60000.
		assertTrue(mode.remainingMillis < frozen);

		game.controller.pause();
		assertEquals(GameState.Pause, GameScreen.playScreen.gameState);
	}
}
