package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: after 10 s on the play screen the double-score bonus (ScorePanel2) starts. */
@RunWith(RobolectricTestRunner.class)
public class DoubleScoreTest
{
	@Test
	public void tenIdleSecondsStartTheDoubleScoreBonus()
	{
		GameDriver game = new GameDriver().toHome();
		((GameScreen2) GameDriver.activeScreen()).engine.enterShipState(1);
		GameScreen3 ship = GameScreen.ship;
		game.idle(9000);
		assertFalse(ScorePanel2.playing);
		assertEquals(1f, ship.scoreMultiplier, 0f);

		game.idle(1500);
		assertTrue(ScorePanel2.playing);
		assertEquals(2f, ship.scoreMultiplier, 0f);
		assertTrue(MusicController.nightMusic.isPlaying());
	}
}
