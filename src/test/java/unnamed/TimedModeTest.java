package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A timed mode's clock stands for 2 s, then counts down; the HUD shows it as m:ss. */
@RunWith(RobolectricTestRunner.class)
public class TimedModeTest
{
	@Test
	public void arcadeClockCountsDownAfterTheStartDelayAndTheHudShowsIt()
	{
		GameDriver game = new GameDriver().toHome();
		GameScreen.playScreen.game.enterPlayState(1);
		TimerMode mode = (TimerMode) GameScreen.playScreen.modes[1];
		game.idle(1500);
		assertEquals(60000, mode.remainingMillis);

		game.idle(3500);
		assertTrue("remaining " + mode.remainingMillis, mode.remainingMillis > 56000 && mode.remainingMillis < 58500);
		// GameHud.draw lays the clock out right to left: seconds, ':', minutes.
		List<String> frame = DrawLog.lastFrame();
		int colon = frame.indexOf(frame.stream().filter(s -> s.startsWith("text: : ")).findFirst().get());
		String shown = text(frame.get(colon + 1)) + ":" + text(frame.get(colon - 1));
		assertTrue(shown, shown.matches("\\d:\\d\\d"));
		// The last frame drew the clock before its own update, so it may be up to one step behind.
		int shownMillis = (Integer.parseInt(shown.substring(0, 1)) * 60 + Integer.parseInt(shown.substring(2))) * 1000;
		assertEquals(mode.remainingMillis, shownMillis, 1000);
		// Measured from the font's glyphs, the boxes stand side by side and two digits are wider than high.
		int[] minutes = box(frame.get(colon + 1)), colonBox = box(frame.get(colon)), seconds = box(frame.get(colon - 1));
		assertEquals(colonBox[0], minutes[0] + minutes[2], 1);
		assertEquals(seconds[0], colonBox[0] + colonBox[2], 1);
		assertTrue(frame.get(colon - 1), seconds[2] > seconds[3]);
	}

	/** x, y, width and height of a record "... at (x, y) size WxH". */
	private static int[] box(String entry)
	{
		String[] n = entry.substring(entry.indexOf(" at (")).replaceAll("[^0-9-]+", " ").trim().split(" ");
		return new int[] {Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3])};
	}

	private static String text(String entry)
	{
		return entry.substring("text: ".length(), entry.indexOf(" at ("));
	}
}
