/*
 * Handles the exit dialog's positive button by calling exitGame on the callback, then cancelling
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final ExitDialogRunnable dialog;

    PositiveClickListener(ExitDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        dialog.callback.exitGame();
        di.cancel();
    }
}
