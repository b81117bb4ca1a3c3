/*
 * Handles the exit dialog's negative button by reporting onMenuClosed to the callback, then
 * cancelling the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final ExitDialogRunnable dialog;

    NegativeClickListener(ExitDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        dialog.callback.onMenuClosed();
        di.cancel();
    }
}
