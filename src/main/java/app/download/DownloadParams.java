package app.download;

import android.app.Activity;

import ui.dialog.UpdateDialog;

/**
 * Holds what the download callbacks need: the activity for UI-thread posts, the dialog, label and
 * URL.
 */
public final class DownloadParams implements UpdateDialog.UpdateInfo {
    public final Activity activity;
    public final UpdateDialog view;
    public final String label;
    public final String url;

    public DownloadParams(Activity activity, UpdateDialog view, String label, String url) {
        this.activity = activity;
        this.view = view;
        this.label = label;
        this.url = url;
    }
}
