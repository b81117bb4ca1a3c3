package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void startsLoadsAndReachesTheHomeScreen()
	{
		GameDriver game = new GameDriver().toHome();
		System.out.println("active: " + GameDriver.activeScreen());
		for(String s : DrawLog.lastFrame()) System.out.println("  " + s);
		assertTrue(GameDriver.activeScreen() instanceof GameScreen2);
		assertTrue(FruitSpawner.initialized);
		assertEquals(1, Assets.storage.getPreferences("fruit_sword").getInt("start_times", 0));
	}
}
