package unnamed;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and plays the input given in the system property "play" (or
 * the file it names after an @), commands separated by ';' or new lines:
 * "home" (wait until the home screen is up), "wait MS", "tap X Y", "swipe X1 Y1 X2 Y2",
 * "slice" (a swipe down through the first fruit model the last frame drew) and "back".
 * Screen pixels, y from the top. Prints the active screen and what the last frame drew.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void play() throws Exception
	{
		String input = System.getProperty("play", "home");
		if(input.startsWith("@"))
			input = new String(Files.readAllBytes(Paths.get(input.substring(1))), "UTF-8");
		GameDriver game = new GameDriver();
		for(String command : input.split("[;\n]"))
		{
			String[] word = command.trim().split("\\s+");
			if(word[0].equals("home"))
				game.toHome();
			else if(word[0].equals("wait"))
				game.idle(Integer.parseInt(word[1]));
			else if(word[0].equals("tap"))
				game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			else if(word[0].equals("swipe"))
				game.swipe(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
			else if(word[0].equals("slice"))
				slice(game);
			else if(word[0].equals("back"))
				game.back();
			else if(!word[0].isEmpty())
				throw new IllegalArgumentException("unknown command: " + command);
		}
		System.out.println("active screen: " + GameDriver.activeScreen().getClass().getSimpleName());
		System.out.println("last frame drew:");
		for(String line : DrawLog.lastFrame())
			System.out.println("  " + line);
	}

	/** The record reads "path at (x, y) size WxH", y up from the bottom. */
	private static void slice(GameDriver game)
	{
		for(String line : DrawLog.lastFrame())
		{
			if(!line.startsWith("model/"))
				continue;
			String[] n = line.replaceAll("[^-0-9. ]", " ").trim().split("\\s+");
			float x = Float.parseFloat(n[n.length - 4]), y = Float.parseFloat(n[n.length - 3]);
			float w = Float.parseFloat(n[n.length - 2]), h = Float.parseFloat(n[n.length - 1]);
			float top = Assets.display.getHeight() - (y + h / 2);
			game.swipe(x + w / 2, top - 150, x + w / 2, top + 150);
			return;
		}
	}
}
