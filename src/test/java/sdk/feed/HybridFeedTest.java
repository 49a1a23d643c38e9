/*
 * Opens ChannelFragment in a Robolectric FragmentActivity and tests the HybridFeedFragment it
 * holds, against a local SdkServer and a ShadowMediaPlayer that reports 10 s for every source.
 * setUp initialises the SDK and waits until the feed mark position is known, because the feed's ad
 * is placed by it. The tests check the first page's card kinds and ad, paging to the end, pull to
 * refresh, the offline retry path, an empty first page, autoplay of the card under the probe
 * point, and the pages that taps open. Server replies arrive on other threads, so waitFor idles
 * the main looper until a condition holds.
 */
package sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.category.ChannelFragment;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.feed.FeedAdHolder;
import com.draralio.sdk.ui.hybridfeed.HybridFeedFragment;
import com.draralio.sdk.ui.hybridfeed.card.GridMediaCardHolder;
import com.draralio.sdk.ui.hybridfeed.card.MediaCardHolder;
import com.draralio.sdk.ui.hybridfeed.card.WideMediaCardHolder;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.video.YLVideoActivity;

import com.draralio.sdk.ylad.service.AdConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.sdk.SdkServer;

/** The channel tab's hybrid feed against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridFeedTest {

    private SdkServer server;
    /**
     * Kept so the test can pause and resume the activity.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private HybridFeedFragment feed;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.startLocal();
        // Every source reports a 10 s duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        YLUIInit.getInstance().setApplication(RuntimeEnvironment.getApplication()).setAccessKey("k")
                .setAccessToken("t").setSID("2001").logEnable(false).build();
        waitFor(() -> AdConfigService.service.getMarkPos("feed") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openTab() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        ChannelFragment channel = new ChannelFragment();
        // commitNow runs the transaction at once, so the channel's child fragments exist on the
        // next line, where the first one is taken as the hybrid feed.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        feed = (HybridFeedFragment) channel.getChildFragmentManager().getFragments().get(0);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000; // a wall-clock bound: the server answers on its own threads
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    private long hybridRequests() {
        // Counts every video/hybrid request, whether first page, next page or refresh.
        return server.requests.stream().filter(r -> r.startsWith("video/hybrid")).count();
    }

    private RecyclerView.ViewHolder holderAt(int position) throws Exception {
        // RecyclerView binds holders only for positions it lays out, so it scrolls first and waits
        // for the layout pass on the looper.
        feed.recyclerView.scrollToPosition(position);
        waitFor(() -> feed.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return feed.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void firstPageShowsWideAndGridCardsWithAnAd() throws Exception {
        openTab();
        // The first page holds 7 items, with an ad engine at index 3 from the feed mark position.
        waitFor(() -> feed.presenter.getMediaList().size() == 7);
        assertEquals("v101", ((MediaInfo) feed.presenter.getMediaList().get(0)).getVideo_id());
        assertTrue(feed.presenter.getMediaList().get(3) instanceof IAdEngine);
        Set<Class<?>> kinds = new HashSet<>();
        // Positions 0 to 3 must include a wide card, a grid card and the ad holder.
        for (int i = 0; i < 4; i++) kinds.add(holderAt(i).getClass());
        assertTrue(kinds.contains(WideMediaCardHolder.class) && kinds.contains(GridMediaCardHolder.class)
                && kinds.contains(FeedAdHolder.class));
        FeedAdHolder ad = (FeedAdHolder) holderAt(3);
        // The ad holder counts only once its engine has rendered into adContainer.
        waitFor(() -> ad.adContainer.getChildCount() > 0);
        assertEquals("城市夜景延时摄影", ((MediaCardHolder<?>) holderAt(0)).title.getText().toString());

        // a holder bound again to media without a provider shows no creator
        MediaCardHolder<Object> card = (MediaCardHolder<Object>) holderAt(0);
        // Binding a bare MediaInfo, which has no provider, must clear the creator name rather than
        // keep the earlier card's.
        card.onBindViewHolder(new MediaInfo(), null);
        assertEquals("", card.cpName.getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenTheEndToast() throws Exception {
        openTab();
        waitFor(() -> feed.presenter.getMediaList().size() == 7);
        // Reaching the last item, index 6, loads the next page, which brings the list to 14 items,
        // and v107 lands at index 7.
        holderAt(6);
        waitFor(() -> feed.presenter.getMediaList().size() == 14);
        assertEquals("v107", ((MediaInfo) feed.presenter.getMediaList().get(7)).getVideo_id());
        holderAt(14);
        // Scrolling to the end again yields nothing new, so the end toast appears and the size
        // stays at 14.
        waitFor(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, feed.presenter.getMediaList().size());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        openTab();
        waitFor(() -> feed.presenter.getMediaList().size() == 7);
        long before = hybridRequests();
        long t = SystemClock.uptimeMillis();
        View list = feed.refreshLayout;
        // A drag from y 50 down to 400 over events 50 ms apart, followed by release, is the pull
        // gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        feed.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        feed.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        // Waits both for one more hybrid request and for the content's translation to return to 0,
        // so the refresh has settled.
        waitFor(() -> hybridRequests() == before + 1 && feed.refreshLayout.getChildAt(0).getTranslationY() == 0);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("video/hybrid?load_type=1")));
        // The refresh replaces the first page instead of appending, so there are still 7 items.
        assertEquals(7, feed.presenter.getMediaList().size());
    }

    @Test
    public void serverDownShowsNoNetAndRetryLoads() throws Exception {
        // Nothing listens on port 1, so the first load fails and the loading view shows the retry
        // text.
        System.setProperty("yl.sdk.host", "http://127.0.0.1:1/");
        openTab();
        waitFor(() -> feed.loadingView.getVisibility() == View.VISIBLE && hasText(feed.loadingView, "网络不给力，点击重试"));
        System.setProperty("yl.sdk.host", server.url());
        ((android.view.ViewGroup) feed.loadingView).getChildAt(1).performClick();
        waitFor(() -> feed.presenter.getMediaList().size() == 7 && feed.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void emptyFirstPageClosesTheLoadingViewWithTheEndToast() throws Exception {
        // An empty data array is a successful reply with no items.
        server.route("video/hybrid", call -> "{\"code\":0,\"msg\":\"ok\",\"data\":[]}");
        openTab();
        waitFor(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
        // Even with no items, the loading view must close.
        waitFor(() -> feed.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void cardUnderTheProbePointPlaysAndStopsWhenScrolledOff() throws Exception {
        openTab();
        // The card under the probe point starts playing without a tap.
        waitFor(() -> feed.player.getCurrentPlayerView().getState() == PlayerState.PLAYING);
        WideMediaCardHolder first = (WideMediaCardHolder) feed.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(first.coverContainer, feed.player.getCurrentPlayerView().getParent());
        // Pausing the activity pauses playback, and resuming restarts it.
        controller.pause();
        assertEquals(PlayerState.PAUSE, feed.player.getCurrentPlayerView().getState());
        controller.resume();
        assertEquals(PlayerState.PLAYING, feed.player.getCurrentPlayerView().getState());
        // After a 1200 px scroll the test waits until scrolling stops and a card plays again.
        feed.recyclerView.smoothScrollBy(0, 1200);
        waitFor(() -> feed.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && feed.player.getCurrentPlayerView().getState() == PlayerState.PLAYING);
        // centerX and centerY are the feed's probe point; the card found there must own both the
        // player view and the presenter's current media.
        View under = feed.recyclerView.findChildViewUnder(feed.centerX, feed.centerY);
        MediaCardHolder<?> playing = (MediaCardHolder<?>) feed.recyclerView.getChildViewHolder(under);
        assertEquals(playing.coverContainer, feed.player.getCurrentPlayerView().getParent());
        assertEquals(playing.getData(), feed.presenter.getCurrentMedia());
        // The first card's cover shows again once the player has left it.
        assertEquals(View.VISIBLE, first.mediaCover.getVisibility());
    }

    @Test
    public void clicksOpenCreatorDetailAndLittleVideoPages() throws Exception {
        openTab();
        waitFor(() -> feed.presenter.getMediaList().size() == 7);
        ((MediaCardHolder<?>) holderAt(0)).cpHead.performClick();
        // The intent is kept so the creator page can be built from it below.
        Intent cp = shadowOf(activity).getNextStartedActivity();
        assertEquals(CpDetailActivity.class.getName(), cp.getComponent().getClassName());
        // The wide card at 0 opens YLVideoActivity, and the card at 1 opens YLLittleVideoActivity.
        holderAt(0).itemView.performClick();
        assertEquals(YLVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        holderAt(1).itemView.performClick();
        assertEquals(YLLittleVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CpDetailActivity page = Robolectric.buildActivity(CpDetailActivity.class, cp).setup().get();
        // The creator page built from the captured intent must show the creator's name somewhere
        // in its views.
        assertTrue(hasText(page.getWindow().getDecorView(), "旅行者阿明"));
    }

    /**
     * Walks the view tree depth-first, returning true at the first TextView whose text matches
     * exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (!(view instanceof android.view.ViewGroup)) return false;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
