package app.download;

import android.app.Activity;

import ui.dialog.UpdateDialog;

/**
 * Holds what the download callbacks need: the activity for UI-thread posts, the dialog, the APK
 * URL and its MD5.
 */
public final class DownloadParams implements UpdateDialog.UpdateInfo {
    public final Activity context;
    public final UpdateDialog view;
    public final String apkUrl;
    public final String apkMd5;

    public DownloadParams(Activity activity, UpdateDialog view, String apkUrl, String apkMd5) {
        this.context = activity;
        this.view = view;
        this.apkUrl = apkUrl;
        this.apkMd5 = apkMd5;
    }
}
