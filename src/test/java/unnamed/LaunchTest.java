/*
 * Starts the launcher, waits for the home screen, then checks that the spawner is initialised and
 * that start_times is 1. It then builds a reduced spawner and checks its slot count and weights.
 */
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
		// Prints the active screen and the last frame's draw log to the test output.
		System.out.println("active: " + GameDriver.activeScreen());
		for(String s : DrawLog.lastFrame()) System.out.println("  " + s);
		assertTrue(GameDriver.activeScreen() instanceof HomeScreen);
		assertTrue(FruitSpawner.initialized);
		assertEquals(1, Assets.storage.getPreferences("fruit_sword").getInt("start_times", 0));

		// The reduced build places slots 0 to 10 only and still builds its pools and weights.
		FruitSpawner reduced = new FruitSpawner();
		reduced.reduced = true;
		try
		{
			reduced.build();
			assertTrue(FruitSpawner.initialized);
			// 11 slots, 0 to 10, each weighted 1/11 in row 2.
			assertEquals(11, reduced.weights[1].length);
			assertEquals(1f / 11, reduced.weights[2][10], 1e-6f);
		}
		finally
		{
			// slotCount is static, so it is set back to 19 even on failure, ready for later tests.
			FruitSpawner.slotCount = 19;
		}
	}
}
