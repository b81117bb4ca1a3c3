package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In classic mode a fruit that falls off the screen uncut counts as a miss. */
@RunWith(RobolectricTestRunner.class)
public class MissTest
{
	@Test
	public void anUncutFruitThatFallsAwayIsAMiss()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(0);
		LifeMode classic = (LifeMode) GameScreen.playScreen.modes[0];
		// GameThread spawns on System time, so wait on the clock, running frames meanwhile.
		for(long end = System.currentTimeMillis() + 20000; classic.missCount == 0 && System.currentTimeMillis() < end;)
			game.idle(16);
		assertTrue(classic.missCount > 0);
		assertTrue(GameAssets.missFruitSound.plays > 0);

		// On a screen narrower than 800 px the HUD scales are fractions, not 0.
		Display display = Assets.display;
		Assets.display = new Display(null)
		{
			@Override
			public int getWidth()
			{
				return 640;
			}

			@Override
			public int getHeight()
			{
				return 360;
			}
		};
		ScreenLayout.scaleX = 0;
		new LifeMode(GameScreen.playScreen);
		assertEquals(0.8f, ScreenLayout.scaleX, 1e-6f);
		ScreenLayout.updateScale();
		assertEquals(0.75f, ScreenLayout.scaleY, 1e-6f);
		Assets.display = display;
		ScreenLayout.updateScale();
	}
}
