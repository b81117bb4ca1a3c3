package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: in classic mode a fruit that falls off the screen uncut counts as a miss. */
@RunWith(RobolectricTestRunner.class)
public class MissTest
{
	@Test
	public void anUncutFruitThatFallsAwayIsAMiss()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.ship.game.enterShipState(0);
		LifeMode classic = (LifeMode) GameScreen.ship.modes[0];
		// GameThread spawns on System time, so wait on the clock, running frames meanwhile.
		for(long end = System.currentTimeMillis() + 20000; classic.missCount == 0 && System.currentTimeMillis() < end;)
			game.idle(16);
		assertTrue(classic.missCount > 0);
		assertTrue(GameAssets.missFruitSound.plays > 0);
	}
}
