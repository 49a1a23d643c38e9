package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Confirm handler. It notifies the optional OK listener, then dismisses the first dialog passed
 * in; a null listener only dismisses.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog $dialog;
    public final Context $context;
    public final Dialog $dialog2;
    public final OnConfirmListener $okListener;

    public DismissClickListener(Dialog $receiver, Context $context, Dialog $dialog, String $content, String $title, String $existTips, OnAgreeListener $listener, OnConfirmListener $okListener) {
        this.$dialog = $receiver;
        this.$context = $context;
        this.$dialog2 = $dialog;
        this.$okListener = $okListener;
    }

    @Override
    public final void onClick(View it) {
        lib.track.core.click.ClickTracker.trackClick(it);
        if (this.$okListener != null) {
            this.$okListener.onConfirm();
        }
        this.$dialog.dismiss();
    }
}
