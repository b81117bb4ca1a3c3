/*
 * Presses BACK twice on the home screen and inspects the Android AlertDialog it raises. The title,
 * message and both button labels must equal the app's string resources, and home must be paused
 * while the dialog shows. No closes the dialog and leaves home active, unpaused and running; Yes
 * stops the game loop and writes both fruit totals to the fruit_sword preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.instlight.game.game8l.R;

/** BACK on home asks before leaving; No keeps home, Yes saves the fruit totals and stops. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest
{
	@Test
	public void backShowsTheExitDialogNoStaysYesStops()
	{
		GameDriver game = new GameDriver().toHome();
		HomeScreen home = (HomeScreen) GameDriver.activeScreen();

		game.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(game.activity.getString(R.string.str_exit_title), shadowOf(dialog).getTitle().toString());
		assertEquals(game.activity.getString(R.string.str_exit_msg), shadowOf(dialog).getMessage().toString());
		assertEquals(game.activity.getString(R.string.str_negative_btn), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(game.activity.getString(R.string.str_positive_btn), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The dialog pauses home until it is answered.
		assertTrue(home.paused);

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// 100 ms of frames let the resumed home screen run before its state is read.
		game.idle(100);
		assertFalse(dialog.isShowing());
		assertFalse(home.paused);
		assertTrue(GameDriver.activeScreen() == home);
		assertTrue(GameScreen.running);

		game.back();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The totals key must be absent before Yes, so finding it afterwards shows that the Yes
		// click wrote it.
		SharedPreferences prefs = game.activity.getSharedPreferences("fruit_sword", 0);
		assertFalse(prefs.contains("fruits_cut_total"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click without advancing the clock: frames after this would reach System.exit.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameScreen.running);
		assertTrue(prefs.contains("fruits_cut_total"));
		assertTrue(prefs.contains("fruits_issued_total"));
	}
}
