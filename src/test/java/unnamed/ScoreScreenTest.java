package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the result screen, slicing the "retry" button (left) opens the ranking and slicing the
 * "next" button (right) starts the same mode again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest
{
	@Test
	public void retryOpensTheRankingAndNextPlaysAgain()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(1);
		game.idle(64000);
		assertTrue(GameDriver.activeScreen() instanceof ScoreScreen);

		// retryBox (20, 30) and nextBox (390, 50) are 200 px wide, y up; the swipes cross their middles.
		game.swipe(30, 355, 210, 355).idle(2000);
		assertTrue(GameDriver.activeScreen() instanceof RankingScreen);

		game.back();
		// The swiped buttons went back to the pool; the screen shows new ones.
		assertFalse(((Creature) GameDriver.field(GameDriver.activeScreen(), "retryButton")).alive);
		game.swipe(400, 340, 580, 340).idle(2000);
		assertTrue(GameDriver.activeScreen() instanceof PlayScreen);
		assertEquals(GameState.Playing, GameScreen.playScreen.gameState);
		// A new game: the clock stands near 60000 again (the last one ended at 0).
		assertTrue(((TimerMode) GameScreen.playScreen.modes[1]).remainingMillis > 57000);
	}
}
