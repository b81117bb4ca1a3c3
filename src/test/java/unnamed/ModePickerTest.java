package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home, slice the inner fruit, the game-mode picker; slice a mode button, play. */
@RunWith(RobolectricTestRunner.class)
public class ModePickerTest
{
	@Test
	public void theInnerFruitOpensTheModePickerAndItsThirdButtonStartsMode2()
	{
		GameDriver game = new GameDriver().toHome();
		// HomeScreen.layoutButtons: the inner button's centre is at (424, 110.6) y-up.
		game.swipe(370, 369, 480, 369);
		// The sliced buttons are back in the pool, where the game may take the watermelon again.
		Creature melon = GameScreen.spawner.obtain(2);
		game.idle(3000);
		assertTrue(GameDriver.activeScreen() instanceof MenuScreen);

		// MenuScreen: button 3 is 160x152 at (368, 20) y-up, so its centre is (448, 96);
		// the hit test runs 1, 3, 2, 4 and button 3 is mode 2.
		game.swipe(400, 384, 500, 384);
		Creature leaves = GameScreen.spawner.obtainDirect(7);
		game.idle(8000);
		PlayScreen play = GameScreen.playScreen;
		assertSame(play, GameDriver.activeScreen());
		assertEquals(2, play.levelIndex);
		assertEquals(GameState.Playing, play.gameState);
		assertTrue(PlayScreen.gameThread.isAlive());

		// Modes 0 and 1 start in the play tests; the single-fruit mode 3 starts here.
		play.game.enterPlayState(3);
		game.idle(3000);
		assertEquals(3, play.levelIndex);
		assertEquals(GameState.Playing, play.gameState);

		// Phase 1 slides the piece back to 0 over 1.5 s: from 0.6, 0.15 s later it is at 0.54.
		SlideInMode slide = (SlideInMode) play.modes[3];
		slide.currentY = 0.6f;
		slide.onPhase(1);
		slide.renderHud(0.15f);
		assertEquals(0.54f, slide.currentY, 1e-4f);

		// The screens show new buttons, not the ones the game took from the pool after the picks.
		play.game.enterHomeState();
		assertNotSame(melon, GameDriver.field(GameDriver.activeScreen(), "innerButton"));
		play.game.enterMenuState();
		assertNotSame(leaves, GameDriver.field(GameDriver.activeScreen(), "button3"));
	}
}
