/*
 * On tap, opens the privacy page in WebActivityActivity with the user_privacy string as its title.
 * The dialog is stored but not dismissed here.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.small.video.new2.R;
import com.meltavik.dividsa.m.WebActivityActivity;

public final class PrivacyClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public PrivacyClickListener(Context context, Dialog dialog, String cancelText, String actionText, String content, OnAgreeListener listener, OnConfirmListener okListener) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        lib.track.core.click.ClickTracker.trackClick(it);
        // The title is read from the context's resources each time the view is clicked.
        WebActivityActivity.start(context, context.getString(R.string.user_privacy), "https://docs.example/privacy/");
    }
}
