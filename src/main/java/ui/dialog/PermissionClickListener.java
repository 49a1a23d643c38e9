package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

/**
 * Requests location, phone-state and storage permissions, then dismisses the dialog right away
 * without waiting for the result.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final Activity $activity;
    public final Dialog $dialog;

    public PermissionClickListener(Activity $activity, Dialog $dialog) {
        this.$activity = $activity;
        this.$dialog = $dialog;
    }

    @Override
    public final void onClick(View it) {
        e.d.a.l.a.e(it);
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        PermissionUtils permissionUtils = new PermissionUtils(permissions);
        permissionUtils.g = new ArrayList<>();
        permissionUtils.f = new ArrayList<>();
        // Before API 23, permissions are granted at install, so every requested permission counts
        // as granted.
        if (Build.VERSION.SDK_INT < 23) {
            permissionUtils.g.addAll(permissionUtils.e_4);
            permissionUtils.h();
        } else {
            // Split into granted and still missing permissions
            for (String permission : permissionUtils.e_4) {
                (PermissionUtils.d(permission) ? permissionUtils.g : permissionUtils.f).add(permission);
            }
            // The request screen opens only when some permission is still missing. Otherwise h()
            // runs directly, as it does below API 23.
            if (!permissionUtils.f.isEmpty()) {
                permissionUtils.h = new ArrayList<>();
                permissionUtils.i = new ArrayList<>();
                PermissionUtils.PermissionActivity.a(Utils.a(), 1);
            } else {
                permissionUtils.h();
            }
        }
        this.$dialog.dismiss();
    }
}
