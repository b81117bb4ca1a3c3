package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In mode 2 a slice's roll (rollCritical, p = 0.58) drops a walker that the play screen draws. */
@RunWith(RobolectricTestRunner.class)
public class WalkerSpawnTest
{
	private static boolean walkerDrawn()
	{
		for(String s : DrawLog.lastFrame())
			if(s.startsWith("data/animation_"))
				return true;
		return false;
	}

	@Test
	public void sliceRollsDropWalkersInModeTwo()
	{
		GameDriver game = new GameDriver().toHome();
		((HomeScreen) GameDriver.activeScreen()).engine.enterPlayState(2);
		game.idle(1000);
		PlayScreen play = GameScreen.playScreen;
		assertEquals(2, play.levelIndex);
		assertFalse(walkerDrawn());

		// MathUtil's random source cannot be seeded: roll until one lands (0.42^30 odds of none).
		for(int i = 0; i < 30 && !walkerDrawn(); i++)
		{
			play.rollCritical(new Vec2(400, 300), 5);
			game.idle(20);
		}
		assertTrue(walkerDrawn());

		// A walker loops its frames: 0.32 s at 0.03 s a frame is frame 10 of 8, that is frame 2.
		Walker walker = new Walker(GameAssets.fLookFrames);
		walker.updateAndDraw(GameScreen.drawContext, 0.32f, false);
		assertSame(GameAssets.fLookFrames[2], GameDriver.field(walker.renderer, "frame"));
	}
}
