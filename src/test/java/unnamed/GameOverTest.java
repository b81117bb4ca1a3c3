package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the arcade clock runs out, the score is saved and the result screen comes up. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest
{
	@Test
	public void endOfArcadeSavesTheScoreAndShowsTheResultScreen()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(1);
		game.idle(1000);
		// Stands for slicing: the points a cut fruit pays (slicing is another job's test).
		GameScreen.playScreen.addScore(42);
		// The real clock: 2 s start delay, 60 s count-down, 1.2 s end banner.
		game.idle(64000);

		assertTrue(GameDriver.activeScreen() instanceof ScoreScreen);
		assertEquals(GameState.Pause, GameScreen.playScreen.gameState);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("fruit_sword", Context.MODE_PRIVATE);
		assertEquals(42, prefs.getInt("arcade_score0", -1));
		for(int i = 1; i < 10; i++)
			assertEquals(0, prefs.getInt("arcade_score" + i, -1));
		assertTrue(prefs.contains("fruits_cut_total") && prefs.contains("fruits_issued_total"));
		assertTrue(DrawLog.lastFrame().stream().anyMatch(s -> s.startsWith("text: 42 ")));
	}
}
