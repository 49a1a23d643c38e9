/*
 * On tap, requests coarse location, phone state, and external storage read and write permissions
 * together, then closes its dialog.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;

import lib.track.core.click.ClickTracker;

public final class PermissionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PermissionClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        ClickTracker.trackClick(it);
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        PermissionUtils.permission(permissions).request();
        // The dialog is dismissed as soon as request() returns; nothing here waits for the user's
        // answer.
        this.dialog.dismiss();
    }
}
