/*
 * Tests SettingsFragment against a local StorageServer serving a temporary folder, with the
 * storage.url system property pointing the app at it. serveVersion writes the update JSON that the
 * fragment's first show fetches. Screens.showSettings hosts and resumes the fragment, and
 * Screens.waitFor lets the network reply reach the main looper. The @After method stops the server
 * and clears the property, so each test starts against its own server.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ad.VideoPrefs;
import app.common.SettingsFragment;
import com.meltavik.dividsa.m.AboutUsActivity;
import com.meltavik.dividsa.m.FeedBackActivity;
import com.meltavik.dividsa.m.VipActivity;
import com.meltavik.dividsa.m.WebActivityActivity;
import com.small.video.new2.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.storage.StorageServer;
import ui.dialog.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StorageServer server;

    @After
    public void stopServer() {
        // server is still null when a test fails before serve, hence the check.
        if (server != null) server.stop();
        System.clearProperty("storage.url");
    }

    /** The storage server stand-in on a free port, serving dataDir, with the app pointed at it. */
    private void serve(File dataDir) throws Exception {
        // Port 0 is passed and the URL is read back from the server, so no test hardcodes a port.
        server = StorageServer.start(dataDir, 0);
        System.setProperty("storage.url", server.url());
    }

    private void serveVersion(int versionCode) throws Exception {
        File json = new File(data.getRoot(), "Video/update_2001.json");
        json.getParentFile().mkdirs();
        // versionName is "1.0." plus the code. With 1 the app sees no newer version; with 2 it
        // shows the update dialog reading "V 1.0.2".
        Files.write(json.toPath(), ("{\"error_code\":0,\"msg\":\"ok\",\"data\":{\"value\":{\"versionCode\":" + versionCode
                + ",\"versionName\":\"1.0." + versionCode + "\",\"modifyContent\":\"新版\",\"updateStatus\":1}}}").getBytes("UTF-8"));
        serve(data.getRoot());
    }

    @Test
    public void showsKeptVisitorNameHidesSuggestionsAndTracksPageShow() throws Exception {
        serveVersion(1);
        SettingsFragment settings = Screens.showSettings();
        String name = ((TextView) settings.findView(R.id.tvName)).getText().toString();
        // The visitor name is 游客 followed by six alphanumerics, and those six characters are
        // stored under visitor_Id. Showing the tab a second time reads the same name back instead
        // of making a new one.
        assertTrue(name, name.matches("游客[0-9A-Za-z]{6}"));
        assertEquals(name.substring(2), VideoPrefs.get("visitor_Id", ""));
        assertEquals(View.GONE, settings.findView(R.id.me_group_suggest).getVisibility());
        assertTrue(Screens.logged("Analytics").contains("page_show {page_show=设置}"));
        assertEquals(name, ((TextView) Screens.showSettings().findView(R.id.tvName)).getText().toString());
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        serveVersion(1);
        SettingsFragment settings = Screens.showSettings();
        // the two images run showVideoOrRewardAd: RewardAdTest taps them
        int[] ids = {R.id.tv_user_protocol, R.id.tv_user_privacy, R.id.vip_img, R.id.tv_help, R.id.tv_about_us};
        String[] opened = {WebActivityActivity.class.getName() + " 用户协议", WebActivityActivity.class.getName() + " 隐私政策",
                VipActivity.class.getName() + " null", FeedBackActivity.class.getName() + " null",
                AboutUsActivity.class.getName() + " null"};
        for (int i = 0; i < ids.length; i++) {
            // Each tap's started intent is checked as class name plus title extra; screens opened
            // without a title give "null" through string concatenation.
            settings.findView(ids[i]).performClick();
            Intent intent = shadowOf(settings.requireActivity()).getNextStartedActivity();
            assertEquals(opened[i], intent.getComponent().getClassName() + " " + intent.getStringExtra("title"));
        }
    }

    @Test
    public void updateButtonSaysAlreadyLatest() throws Exception {
        serveVersion(1);
        SettingsFragment settings = Screens.showSettings();
        settings.findView(R.id.tv_update).performClick();
        assertTrue(Screens.toastShown("已是最新版本"));
    }

    @Test
    public void firstShowChecksVersionNewerShowsLockedDialogSameShowsToast() throws Exception {
        serveVersion(2);
        // The first show fetches the version itself. With code 2 served, an UpdateDialog appears
        // with its cancel icon GONE, and the server has seen exactly one request, for the update
        // JSON.
        Screens.showSettings();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("V 1.0.2", dialog.versionView.getText().toString());
        assertEquals("新版", dialog.descriptionView.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        assertTrue(Screens.logged("Analytics").contains("upgrade_pop_show {}"));
        assertEquals(Collections.singletonList("/Video/update_2001.json"), server.requests);
        // The first server is stopped and a new one started before showing the tab again, so the
        // second fetch sees version 1 and the fragment answers with the already-latest toast.
        server.stop();

        serveVersion(1);
        Screens.showSettings();
        Screens.waitFor(() -> Screens.toastShown("已经是最新版本"));
        assertTrue(Screens.toastShown("已经是最新版本"));
    }

    @Test
    public void missingVersionConfigShowsTheErrorToast() throws Exception {
        // Serving the empty folder makes the JSON request answer 404, and the fragment puts the
        // HTTP status in a toast's text.
        serve(data.getRoot());
        Screens.showSettings();
        Screens.waitFor(() -> Screens.toastTexts().stream().anyMatch(text -> text.contains("HTTP 404")));
        assertTrue(Screens.toastTexts().stream().anyMatch(text -> text.contains("HTTP 404")));
    }
}
