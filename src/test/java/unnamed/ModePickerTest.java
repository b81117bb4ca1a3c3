package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2 and J4: home, slice the inner fruit, the game-mode picker; slice a mode button, play. */
@RunWith(RobolectricTestRunner.class)
public class ModePickerTest
{
	@Test
	public void theInnerFruitOpensTheModePickerAndItsThirdButtonStartsMode2()
	{
		GameDriver game = new GameDriver().toHome();
		// GameScreen2.layoutButtons: the inner button's centre is at (424, 110.6) y-up.
		game.swipe(370, 369, 480, 369).idle(3000);
		assertTrue("J2", GameDriver.activeScreen() instanceof ResultScreen);

		// ResultScreen: button 3 is 160x152 at (368, 20) y-up, so its centre is (448, 96);
		// the hit test runs 1, 3, 2, 4 and button 3 is mode 2.
		game.swipe(400, 384, 500, 384).idle(8000);
		GameScreen3 play = GameScreen.ship;
		assertSame("J4", play, GameDriver.activeScreen());
		assertEquals(2, play.levelIndex);
		assertEquals(GameState.Playing, play.gameState);
		assertTrue(GameScreen3.gameThread.isAlive());

		// Modes 0 and 1 start in the play tests; the single-fruit mode 3 starts here.
		play.game.enterShipState(3);
		game.idle(3000);
		assertEquals(3, play.levelIndex);
		assertEquals(GameState.Playing, play.gameState);
	}
}
