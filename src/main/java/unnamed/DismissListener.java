/*
 * Reports any closing of the exit dialog to the dialog's MenuEvents callback by calling
 * onMenuClosed, whatever button or action closed it.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ExitDialogRunnable dialog;

    DismissListener(ExitDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.callback.onMenuClosed();
    }
}
