/*
 * Handles the confirm button: it records the click, calls the optional OnConfirmListener and then
 * dismisses the dialog. Of the constructor's arguments, only the dialogs, context and confirm
 * listener are stored.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;
    public final Dialog dialog2;
    public final OnConfirmListener okListener;

    public DismissClickListener(Dialog dialog, Context context, Dialog dialog2, String cancelText, String actionText, String content, OnAgreeListener listener, OnConfirmListener okListener) {
        this.dialog = dialog;
        this.context = context;
        this.dialog2 = dialog2;
        this.okListener = okListener;
    }

    @Override
    public final void onClick(View it) {
        lib.track.core.click.ClickTracker.trackClick(it);
        if (this.okListener != null) {
            this.okListener.onConfirm();
        }
        // The dialog is dismissed even when okListener is null.
        this.dialog.dismiss();
    }
}
