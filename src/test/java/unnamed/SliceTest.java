package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A swipe through a thrown fruit on the play screen cuts it and scores. */
@RunWith(RobolectricTestRunner.class)
public class SliceTest
{
	@Test
	public void aSwipeThroughAThrownFruitScores()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(0);
		// Waits (GameThread spawns on System time) for a lone fruit, not a bomb, in sight.
		Creature fruit = null;
		for(long end = System.currentTimeMillis() + 20000; fruit == null && System.currentTimeMillis() < end;)
		{
			game.idle(16);
			fruit = loneFruit();
		}
		assertTrue(fruit != null);

		game.slash(fruit).idle(16);

		assertTrue(Integer.parseInt(GameScreen.playScreen.hud.scoreValue.toString()) >= 5);
	}

	private static Creature loneFruit()
	{
		Creature found = null;
		Pool pool = PlayScreen.entities;
		for(int i = 0; i < pool.getSize(); i++)
			if(pool.get(i) != null)
			{
				if(found != null)
					return null;
				found = pool.get(i);
			}
		boolean inSight = found != null && Math.abs(found.position.y) < GameScreen.worldPoint.y / 2;
		return inSight && found.getFrame() != 16 ? found : null;
	}
}
