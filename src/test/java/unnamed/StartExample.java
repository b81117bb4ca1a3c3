package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game under Robolectric and plays the input given in the system property "play" (or
 * the file it names after an @), commands separated by ';' or new lines:
 * "home" (wait until the home screen is up), "wait MS", "tap X Y", "swipe X1 Y1 X2 Y2",
 * "slice" (a swipe down through the first fruit model the last frame drew), "back", and "no" and
 * "yes" (the showing dialog's negative and positive buttons). Screen pixels, y from the top. The
 * frames run no faster than the wall clock. Prints the active screen, a showing dialog and what the
 * last frame drew; once the game has stopped, no more frames run (on a device the process exits).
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
		game.wallClock = true;
		for(String command : input.split("[;\n]"))
		{
			if(!GameScreen.running)
				break;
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
			else if(word[0].equals("no"))
				press(game, DialogInterface.BUTTON_NEGATIVE);
			else if(word[0].equals("yes"))
				press(game, DialogInterface.BUTTON_POSITIVE);
			else if(!word[0].isEmpty())
				throw new IllegalArgumentException("unknown command: " + command);
		}
		System.out.println("active screen: " + GameDriver.activeScreen().getClass().getSimpleName());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if(dialog != null && dialog.isShowing())
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " / ["
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
		if(!GameScreen.running)
		{
			SharedPreferences prefs = game.activity.getSharedPreferences("fruit_sword", 0);
			System.out.println("game stopped: fruits cut " + prefs.getInt("fruits_cut_total", 0) + ", issued "
					+ prefs.getInt("fruits_issued_total", 0) + " saved; on a device the process exits after the end screen");
		}
		System.out.println("last frame drew:");
		for(String line : DrawLog.lastFrame())
			System.out.println("  " + line);
	}

	/** Clicks a button of the showing dialog; after the positive one, no frame runs (it would exit). */
	private static void press(GameDriver game, int button) throws InterruptedException
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		if(button == DialogInterface.BUTTON_POSITIVE)
		{
			shadowOf(Looper.getMainLooper()).idle();
			for(int i = 0; i < 100 && GameScreen.running; i++)
				Thread.sleep(10); // a running GameThread stops on its own thread
		}
		else
			game.idle(100);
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
