/*
 * Checks the simple screens, each built and resumed through Robolectric: AboutUsActivity,
 * FeedBackActivity, VipActivity and WebActivityActivity. Each test taps the real views, then reads
 * outcomes from shadows. These are the next started intent, toasts through Screens.toastShown, the
 * WebView's last loaded URL and settings, and ClickTracker log lines. Every screen is left through
 * Screens.clickBack, and the check is isFinishing because the activity controller is not stepped
 * on to destruction.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.meltavik.dividsa.m.AboutUsActivity;
import com.meltavik.dividsa.m.FeedBackActivity;
import com.meltavik.dividsa.m.VipActivity;
import com.meltavik.dividsa.m.WebActivityActivity;
import com.small.video.new2.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void aboutShowsNameAndVersionOpensLinksAndGoesBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("小视频", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("V 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_user_privacy).performClick();
        // The privacy link does not load in place: it starts WebActivityActivity with title and
        // url extras.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivityActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertEquals("https://docs.example/user-privacy/", web.getStringExtra("url"));
        Screens.clickBack(about.findViewById(R.id.about_toolbar));
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyTextThenThanksAndCloses() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View commit = feedback.findViewById(R.id.btn_commit);
        // With the text field empty, commit only toasts the empty-content message; nothing is
        // thanked and the screen stays open.
        commit.performClick();
        assertTrue(Screens.toastShown("内容不能为空"));
        assertFalse(Screens.toastShown("反馈成功"));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.fb_text)).setText("播放卡顿");
        commit.performClick();
        assertFalse(feedback.isFinishing()); // the tap returns at once: the screen is not frozen while sending
        // The thank-you toast and the finish appear only once the main looper has been advanced by
        // 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Screens.toastShown("反馈成功"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void vipTogglesPaymentAndCardsConfirmsWithToastAndGoesBack() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        View alipay = vip.findViewById(R.id.select_zhifupay);
        // The sequence alipay, weixin, alipay must end with weixin selected and alipay not; a
        // plain radio pair would end the other way, so this checks the screen's own toggle rule.
        alipay.performClick();
        vip.findViewById(R.id.select_weixinpay).performClick();
        alipay.performClick();
        assertFalse(alipay.isSelected());
        assertTrue(vip.findViewById(R.id.select_weixinpay).isSelected());

        View card = vip.findViewById(R.id.item1);
        assertEquals("月度会员", ((TextView) card.findViewById(R.id.item_title)).getText().toString());
        assertEquals("¥30", ((TextView) card.findViewById(R.id.money_count)).getText().toString());
        // Only the first card shows a struck-through original price; items 2 and 3 set money_orig
        // to GONE so it takes no space.
        TextView orig = card.findViewById(R.id.money_orig);
        assertEquals("¥60", orig.getText().toString());
        assertTrue(Screens.struckThrough(orig));
        assertEquals(View.VISIBLE, orig.getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.item2).findViewById(R.id.money_orig).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.item3).findViewById(R.id.money_orig).getVisibility());
        card.performClick();
        assertTrue(card.isSelected());

        // Counting toasts first makes the check exactly one new toast, whatever was shown earlier
        // in the test.
        int toasts = ShadowToast.shownToastCount();
        vip.findViewById(R.id.pay_comfirm).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        Screens.clickBack(vip.findViewById(R.id.toolbar));
        assertTrue(vip.isFinishing());
    }

    @Test
    public void webPageShowsTitleLoadsUrlTracksPageAndGoesBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is built from the very intent start produced, so the extras start writes are
        // the ones onCreate reads.
        WebActivityActivity.start(host, "用户协议", "https://docs.example/protocol/");
        Intent intent = shadowOf(host).getNextStartedActivity();
        WebActivityActivity page = Robolectric.buildActivity(WebActivityActivity.class, intent).setup().get();
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals("用户协议", toolbar.getTitle().toString());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://docs.example/protocol/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertEquals("UTF-8", settings.getDefaultTextEncodingName());

        // The test calls the installed WebViewClient's onPageStarted and onPageFinished directly;
        // each must log one ClickTracker line carrying the URL.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://docs.example/protocol/", null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://docs.example/protocol/");
        assertTrue(Screens.logged("ClickTracker").contains("page_started https://docs.example/protocol/"));
        assertTrue(Screens.logged("ClickTracker").contains("page_finished https://docs.example/protocol/"));
        Screens.clickBack(toolbar);
        assertTrue(page.isFinishing());
    }
}
