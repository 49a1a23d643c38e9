/*
 * Listens for a dialog's dismissal and does nothing on it.
 */
package app.download;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
