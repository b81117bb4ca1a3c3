package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home, slice the outer fruit, the difficulty picker; a catch round and back. */
@RunWith(RobolectricTestRunner.class)
public class CatchRoundTest
{
	@Test
	public void theOuterFruitOpensTheDifficultyPickerWhoseRoundCountsHitsAndReturnsToIt()
	{
		GameDriver game = new GameDriver().toHome();
		// HomeScreen.layoutButtons: the outer button's centre is at (108.9, 98.2) y-up.
		game.swipe(60, 382, 160, 382).idle(3000);
		BaseScreen picker = GameDriver.activeScreen();
		assertTrue(picker instanceof ModeSelectScreen);

		// ModeSelectScreen.layoutButtons: the second button's centre is (400, 113) y-up.
		game.swipe(350, 367, 450, 367).idle(3000);
		CatchRoundScreen round = (CatchRoundScreen) GameDriver.activeScreen();
		// The first target sits at the screen centre. One stroke point only: a hit places the next
		// target at random, where a longer swipe could cut it too.
		game.slashAt(400, 240);
		assertEquals(1, round.hitCount);
		game.idle(10000);
		assertSame(picker, GameDriver.activeScreen());
		// The buttons handed back to the pool at the pick are not shown again: the picker took new ones.
		assertFalse(((Creature) GameDriver.field(picker, "secondButton")).alive);
	}
}
