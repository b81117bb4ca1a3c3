package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Once a game starts, GameThread throws pieces into the play screen. */
@RunWith(RobolectricTestRunner.class)
public class ThrowTest
{
	@Test
	public void theGameThreadThrowsPiecesIntoPlay()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(0);
		// The thread spins until the intro ends; on a slow host that lasts long enough for the JIT
		// to compile the loop, which then must still see introFinished change.
		sleep(3000);
		// GameThread spawns on System time, so wait on the clock, running frames meanwhile.
		for(long end = System.currentTimeMillis() + 20000; PlayScreen.entities.getSize() == 0
				&& System.currentTimeMillis() < end;)
			game.idle(16);
		game.idle(16);
		assertTrue(PlayScreen.entities.getSize() > 0);
		assertTrue(DrawLog.lastFrame().toString().contains(".model"));
	}

	private static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
