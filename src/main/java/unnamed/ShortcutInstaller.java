package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.instlight.game.game8l.R;

/**
 * Puts a launcher shortcut on the home screen with the classic INSTALL_SHORTCUT broadcast. The
 * caller makes sure it runs once (Settings.shortcutInstalled).
 */
public class ShortcutInstaller {

	public static void installShortcut(Activity activity) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity, AndroidLauncher.class);

		Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		install.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
		install.putExtra("duplicate", false);
		activity.sendBroadcast(install);
	}
}
