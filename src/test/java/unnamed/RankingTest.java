/*
 * Seeds arcade scores 90 and 7 and a classic 500, then plays an arcade round scoring 42 and swipes
 * on the result screen to reach the ranking. The ranking must list 90, 42 and 7, then zeros,
 * leaving out the classic 500, and must draw the 42. BACK then returns to the result screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ranking lists the mode's stored top ten with the new score in its place; BACK returns to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest
{
	@Test
	public void rankingListsTheModesScoresAndBackReturnsToTheResult()
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("fruit_sword", Context.MODE_PRIVATE).edit()
			.putInt("arcade_score0", 90).putInt("arcade_score1", 7).putInt("classic_score0", 500).commit();
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(1);
		game.idle(1000);
		GameScreen.playScreen.addScore(42);
		// 64 s covers the start delay, the count-down and the end banner, and reaches the result
		// screen.
		game.idle(64000);
		// Like every GameDriver touch, y is measured from the top of the screen.
		game.swipe(30, 355, 210, 355).idle(2000);

		RankingScreen ranking = (RankingScreen) GameDriver.activeScreen();
		// The new 42 sits between the stored 90 and 7; the empty slots read 0.
		String[] expected = { "90", "42", "7", "0", "0", "0", "0", "0", "0", "0" };
		for(int i = 0; i < 10; i++)
			assertEquals(expected[i], ranking.entries[i].toString());
		assertTrue(DrawLog.lastFrame().stream().anyMatch(s -> s.startsWith("text: 42 ")));

		game.back();
		assertTrue(GameDriver.activeScreen() instanceof ScoreScreen);
	}
}
