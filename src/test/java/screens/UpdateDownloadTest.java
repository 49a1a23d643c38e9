/*
 * Runs the in-app update from dialog to finished download. UpdateHelper.update shows an
 * UpdateDialog for a VersionConfigBean whose URL points at a local StorageServer. Tapping
 * btn_update only queues DownloadService, so the test builds the service and starts it by hand.
 * After polling for the download thread, results are read from the dialog's ProgressButton, the
 * file in the external cache, the app_update preferences and the install intent. Each test gets a
 * fresh server, started before and stopped after.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ad.Md5Util;
import app.download.UpdateHelper;
import com.azhon.appupdate.service.DownloadService;
import com.meltavik.dividsa.bean.VersionConfigBean;
import com.meltavik.dividsa.v.ProgressButton;
import com.small.video.new2.R;

import java.io.File;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.storage.StorageServer;
import ui.dialog.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    /**
     * Expected digest of the served APK; it goes into the version config and is compared with the
     * downloaded file and the stored preference.
     */
    private static final String APK_MD5 = "979bb980837d4d2c72ac6bf025806704";
    private StorageServer server;

    @Before
    public void startServer() throws Exception {
        server = StorageServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Shows the dialog for a newer version served from path, taps 立即升级, lets Android start the service and waits until done. */
    private UpdateDialog tapUpdate(Activity activity, String path, Predicate<UpdateDialog> done) throws InterruptedException {
        // The URL is the server base plus path, so the second test can point at a file the server
        // does not have.
        UpdateHelper.update(activity, false, new VersionConfigBean(2, "1.0.1", "2026-12-15",
                server.url() + path, "修复已知问题", "6.5KB", APK_MD5, 0));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_update).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Checking the queued intent's component proves the right service was requested before the
        // test builds it and sends a start command.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // the download runs on a worker thread: wait (at most 10 s) for it, then let its last callbacks land
        for (int i = 0; i < 200 && !done.test(dialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void updateNowDownloadsWithProgressThenAsksToInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted up front so the download is not held back by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Done when the dialog has closed, which happens once the download completes.
        UpdateDialog dialog = tapUpdate(activity, "/Video/apk/video_2.apk", shown -> !shown.isShowing());

        ProgressButton button = (ProgressButton) dialog.updateButton;
        // At the end the button stays at 100% and is not clickable, so a second tap cannot restart
        // the download.
        assertEquals("下载中 100%", button.getProgressText());
        assertFalse(button.isClickable());
        assertFalse(dialog.isShowing());
        File apk = new File(app.getExternalCacheDir(), "update/video_2.apk");
        assertEquals(APK_MD5, Md5Util.computeMd5(apk.getPath()));
        // The digest is checked both on the file under update/ in the external cache and on the
        // apk_md5 value in the app_update preferences.
        assertEquals(APK_MD5, app.getSharedPreferences("app_update", Context.MODE_PRIVATE).getString("apk_md5", null));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a content URI from the app's provider with read permission
        // granted, not a file path.
        assertEquals("content://com.small.video.new2.provider/update/video_2.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadKeepsTheDialogAndLeavesNoFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UpdateDialog dialog = tapUpdate(activity, "/Video/apk/missing.apk",
                shown -> server.requests.contains("/Video/apk/missing.apk"));

        // After the failure the dialog stays up and shows its cancel icon so the user can leave.
        // No apk is left behind and no install activity is started.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        assertFalse(new File(app.getExternalCacheDir(), "update/video_2.apk").exists());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
