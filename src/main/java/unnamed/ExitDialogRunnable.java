/*
 * Builds and shows the exit AlertDialog on the app context, with a title, a message and two
 * buttons whose texts come from string resources. Each button and the dismissal get their own
 * listener, which keeps this runnable and calls the MenuEvents callback stored here.
 */
package unnamed;

import android.app.AlertDialog;

import com.instlight.game.game8l.R;

class ExitDialogRunnable implements Runnable{
    final DialogLauncher launcher;
    final MenuEvents callback;

    ExitDialogRunnable(DialogLauncher launcher, MenuEvents callback) {
        this.launcher = launcher;
        this.callback = callback;
    }
    public void run(){
        // Show dialog
        AlertDialog exitDialog = new AlertDialog.Builder(Assets.app)
                .setTitle(GameScreen.activity.getString(R.string.str_exit_title))
                .setMessage(GameScreen.activity.getString(R.string.str_exit_msg))
                .setNegativeButton(GameScreen.activity.getString(R.string.str_negative_btn), new NegativeClickListener(this))
                .setPositiveButton(GameScreen.activity.getString(R.string.str_positive_btn), new PositiveClickListener(this))
                .create();
        // A button press also dismisses the dialog, so this listener's onMenuClosed runs after
        // either button's own call.
        exitDialog.setOnDismissListener(new DismissListener(this));
        exitDialog.show();
    }
}
