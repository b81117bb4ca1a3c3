/*
 * Runs mode 1 on the play screen for 9 s and then 1.5 s more, checking that the bonus is still off
 * with a multiplier of 1 at the first check and on with a multiplier of 2 and the night music
 * playing at the second.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After 10 s on the play screen the double-score bonus (DoubleScorePanel) starts. */
@RunWith(RobolectricTestRunner.class)
public class DoubleScoreTest
{
	@Test
	public void tenIdleSecondsStartTheDoubleScoreBonus()
	{
		GameDriver game = new GameDriver().toHome();
		((HomeScreen) GameDriver.activeScreen()).engine.enterPlayState(1);
		PlayScreen play = GameScreen.playScreen;
		// 9 s of 16 ms frames leaves the play clock a second short of the 10 s start.
		game.idle(9000);
		assertFalse(DoubleScorePanel.playing);
		assertEquals(1f, play.scoreMultiplier, 0f);

		// 10.5 s in all: past the start.
		game.idle(1500);
		assertTrue(DoubleScorePanel.playing);
		assertEquals(2f, play.scoreMultiplier, 0f);
		assertTrue(MusicController.nightMusic.isPlaying());
	}
}
