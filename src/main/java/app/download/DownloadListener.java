/*
 * Turns download callbacks into progress on the update dialog held in DownloadParams. Each
 * progress call posts a percentage and a downloading label to the dialog's ProgressButton, and
 * completion dismisses the dialog. Start, error and cancel are ignored.
 */
package app.download;

import ui.dialog.UpdateDialog;

import com.meltavik.dividsa.v.ProgressButton;

import java.io.File;

import lib.download.DownloadCallback;

public class DownloadListener implements DownloadCallback {
    public final DownloadParams params;

    public DownloadListener(DownloadParams params) {
        this.params = params;
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int total, int current) {
        // Float division keeps fractions until the cast: 512 of 2048 gives 25. With total 0, the
        // result is NaN or Infinity, which casts to 0 or Integer.MAX_VALUE.
        final int progress = (int) (current * 100.0F / total);
        // Views may only be touched on the UI thread, so the update is posted through the
        // activity.
        params.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateDialog dialog = params.view;
                dialog.updateButton.setProgress(progress);
                ProgressButton button = dialog.updateButton;
                button.currentText = "下载中";
                // The redraw is requested only when the text first becomes visible. Later ticks
                // rely on setProgress.
                if (!button.textVisible) {
                    button.textVisible = true;
                    button.invalidate();
                }
            }
        });
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onDownloaded(File file) {
        params.view.dismiss();
    }

    @Override
    public void cancel() {
    }
}
