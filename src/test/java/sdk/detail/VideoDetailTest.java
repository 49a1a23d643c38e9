/*
 * Opens YLVideoActivity and its YLVideoFragment the way a tap on a wide feed card does:
 * FeedConfig.jump from a host activity, then the started intent is built into a real activity.
 * setUp starts a local SdkServer and makes ShadowMediaPlayer report a 90 s duration for every
 * source. It then initialises the SDK through YLUIInit and waits for a config that has the relate
 * mark position. The tests cover the page content, the related list with its ad, the display and
 * player ads, user actions and their reports, the player controls, and retry after a failed load.
 * tearDown resets the process-wide settings the tests change.
 */
package sdk.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.comment.dialog.CommentDialog;
import com.draralio.sdk.ui.configs.CommentCallback;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.video.YLVideoActivity;
import com.draralio.sdk.ui.video.YLVideoFragment;
import com.draralio.sdk.ylad.config.AdConfigManager;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.sdk.SdkServer;

/** The video detail page opened from a wide feed card, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDetailTest {

    private SdkServer server;
    private FragmentActivity host;
    private YLVideoActivity activity;
    private YLVideoFragment page;
    /**
     * Counts plays through getAndIncrement in the media info provider; a test sets it to -1 to
     * make its first play fail.
     */
    private final AtomicInteger plays = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = SdkServer.startLocal();
        // a play started while plays is -1 fails after half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // 90 000 ms duration with no preparation delay, which later shows as a total time of
            // 01:30.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(90_000, 0);
            // getAndIncrement moves -1 to 0, so only that one play fails and the retry plays
            // normally.
            if (plays.getAndIncrement() == -1) info.scheduleErrorAtOffset(500, 1, 0);
            return info;
        });
        ((AdConfigManager) AdConfigService.service).lastRefreshTime = 0; // earlier tests may have fetched
        // build starts the config fetch from the cleared stamp, with sid 2001 and short key and
        // token values.
        YLUIInit.getInstance().setApplication(RuntimeEnvironment.getApplication()).setAccessKey("k")
                .setAccessToken("t").setSID("2001").logEnable(false).build();
        // Waits on the relate mark position because the page places its related-list ad by it.
        waitFor(() -> AdConfigService.service.getMarkPos("relate") != null);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // The controls test switches mediaCoreType to 2, so it is set back here.
        YLPlayerView.mediaCoreType = 1;
        FeedConfig.getInstance().setLikeCallback(null).setCommentCallback(null); // process-wide host callbacks
        PlayerConfig.getInstance().setShareCallback(null);
    }

    /** The first wide card of the feed, as the feed hands it to FeedConfig.jump. */
    private MediaInfo wideCard() throws Exception {
        // The {host} text is replaced with the running server's URL so the card's links point at
        // this server.
        String page = server.dataFile("video/hybrid-1.json").replace("{host}", server.url());
        MediaInfo media = new Gson().fromJson(page, MediaList.class).getData().get(0);
        // Checks that item 0 has video_type 1, the card these tests expect.
        assertEquals(1, media.getVideo_type());
        return media;
    }

    private void open(Intent intent) throws Exception {
        // The fragment is looked up by android.R.id.content, where the activity holds it.
        activity = Robolectric.buildActivity(YLVideoActivity.class, intent).setup().get();
        page = (YLVideoFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void openFromCard() throws Exception {
        FeedConfig.jump(host, wideCard());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(YLVideoActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);
        // All four conditions are awaited together because the related list, the praise count, the
        // creator name and playback each arrive through separate paths.
        waitFor(() -> page.presenter.getRelatedList().size() == 5 && "赞 128".contentEquals(page.praise.getText())
                && "旅行者阿明".contentEquals(page.cpName.getText()) && state() == PlayerState.PLAYING);
    }

    private PlayerState state() {
        return page.player.getCurrentPlayerView().getState();
    }

    private View control(int id) {
        return page.player.getCurrentPlayerView().findViewById(id);
    }

    /**
     * Each event is a list led by its type and name, so index 1 holds the UserEvent constant.
     */
    private List<Object> lastReport() {
        List<List<Object>> events = ReporterEngine.instance().events;
        return events.get(events.size() - 1);
    }

    private static boolean commentShowing() {
        // Searches every shown dialog rather than the latest, because the interstitial dialog may
        // also be showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CommentDialog && d.isShowing());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000; // a wall-clock bound: the server answers on its own threads
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // Asserts once more so that a timeout fails the test instead of returning quietly.
        assertTrue(condition.call());
    }

    @Test
    public void wideCardOpensThePagePlayingWithCreatorRelatedVideosAndAds() throws Exception {
        openFromCard();
        // The player view is mounted in the page's playerContainer.
        assertEquals(page.playerContainer, page.player.getCurrentPlayerView().getParent());
        assertNotNull(control(com.draralio.sdk.player.R.id.pgc_controller));
        assertEquals("城市夜景延时摄影", page.title.getText().toString());
        assertEquals("评论 12", page.comment.getText().toString());
        assertEquals("关注", page.followBt.getText().toString());
        // The creator info is fetched by the card's cp id, p3.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("cp/info?cp_id=p3")));
        // related videos with the related ad at its mark_pos (2), all in the list
        List<?> related = page.presenter.getRelatedList();
        assertEquals("v103", ((MediaInfo) related.get(0)).getVideo_id());
        // The ad engine sits at index 2 among the related items, and the 5 adapter items include
        // it.
        assertTrue(related.get(2) instanceof IYLAdEngine);
        assertEquals(5, page.relateList.getAdapter().getItemCount());
        // configured display ads render into their containers; the interstitial shows over the page
        waitFor(() -> page.getCollContainer().getChildCount() > 0 && page.getBannerContainer().getChildCount() > 0
                && page.getExpressBannerContainer().getChildCount() > 0 && ShadowDialog.getLatestDialog() != null);
        // The interstitial is still showing after the other ads render.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the configured pre-roll shows over the player, not in its place
        waitFor(() -> page.playerAdContainer.getVisibility() == View.VISIBLE && page.playerAdContainer.getChildCount() > 0);
        // playerAd is the presenter's pre-roll engine, while the video stays in playerContainer.
        assertEquals(page.presenter.getPreEngine(), page.playerAd);
        assertEquals(page.playerContainer, page.player.getCurrentPlayerView().getParent());
        // a related video becomes the page's video
        page.relateList.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "家常红烧肉做法".contentEquals(page.title.getText()) && "赞 56".contentEquals(page.praise.getText())
                && "美食小厨".contentEquals(page.cpName.getText()) && state() == PlayerState.PLAYING);
        assertEquals("v103", page.presenter.getMediaInfo().getVideo_id());
    }

    @Test
    public void likeFollowCommentShareAndCreatorAct() throws Exception {
        List<String> told = new ArrayList<>();
        // The host callbacks are set before the page opens, and tearDown clears them because they
        // are process-wide.
        FeedConfig.getInstance().setLikeCallback((id, liked) -> told.add("like " + id + " " + liked))
                .setCommentCallback(new CommentCallback() {
                    @Override
                    public void onCommentClick(String videoId) {
                        told.add("comment " + videoId);
                    }

                    @Override
                    public boolean onCommentShow(String videoId) {
                        // Returning false lets the page open its own CommentDialog, which the
                        // comment tap below checks.
                        return false;
                    }
                });
        PlayerConfig.getInstance().setShareCallback((context, media) -> told.add("share " + media.getVideo_id()));
        openFromCard();

        activity.findViewById(R.id.layout_praise).performClick();
        // The praise count goes from 128 to 129, and the report carries creator p3, video v101 and
        // value 1.
        assertEquals("赞 129", page.praise.getText().toString());
        assertEquals(List.of("user_event", UserEvent.CLICK_LIKE, "p3", "v101", 1), lastReport());

        page.followBt.performClick();
        waitFor(() -> "已关注".contentEquals(page.followBt.getText()));
        // The follow reaches the server, whose follows set holds p3 until the second tap removes
        // it.
        assertTrue(server.follows.contains("p3"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(UserEvent.CLICK_FOLLOW, lastReport().get(1));
        page.followBt.performClick();
        waitFor(() -> "关注".contentEquals(page.followBt.getText()) && server.follows.isEmpty());

        activity.findViewById(R.id.layout_comment).performClick();
        assertTrue(commentShowing());
        assertEquals(UserEvent.CLICK_COMMENT, lastReport().get(1));
        // Dismisses every shown dialog, including the interstitial, so later taps start from a
        // clear screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();

        activity.findViewById(R.id.layout_share).performClick();
        assertEquals(UserEvent.CLICK_SHARE, lastReport().get(1));
        assertEquals(List.of("like v101 true", "comment v101", "share v101"), told);

        page.cpHead.performClick();
        // Tapping the creator's head starts CpDetailActivity.
        assertEquals(CpDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(UserEvent.CLICK_CP, lastReport().get(1));

        // a page opened with show_comment opens the comments at once, without asking the host
        told.clear();
        // The direct intent carries the same card plus show_comment, with told emptied before it.
        open(new Intent(host, YLVideoActivity.class).putExtra("data", wideCard()).putExtra("show_comment", true));
        assertTrue(commentShowing());
        assertTrue(told.isEmpty());
    }

    @Test
    public void pgcControlsRetryPauseSeekAndSpeedInFullScreenOnly() throws Exception {
        // The first play will now fail after 500 ms, showing the error view.
        plays.set(-1);
        FeedConfig.jump(host, wideCard());
        open(shadowOf(host).getNextStartedActivity());
        View error = control(com.draralio.sdk.player.R.id.container_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE && state() == PlayerState.ERROR);
        // The retry hides the error view at once, before playback is back.
        control(R.id.player_err_retry_text).performClick();
        assertEquals(View.GONE, error.getVisibility());
        waitFor(() -> state() == PlayerState.PLAYING);

        // Tapping the pgc controller reveals the ui_container bar, which a later step expects to
        // hide again.
        control(R.id.pgc_controller).performClick();
        View bar = control(R.id.ui_container);
        assertEquals(View.VISIBLE, bar.getVisibility());
        control(R.id.play_icon).performClick();
        assertEquals(PlayerState.PAUSE, state());
        // Pausing brings the presenter's pause engine into the player ad container.
        waitFor(() -> page.playerAd == page.presenter.getPauseEngine() && page.playerAdContainer.getVisibility() == View.VISIBLE);
        control(R.id.play_icon).performClick();
        assertEquals(PlayerState.PLAYING, state());
        // Resuming hides the pause ad again.
        assertEquals(View.GONE, page.playerAdContainer.getVisibility());

        SeekBar seek = (SeekBar) control(R.id.progress_bar);
        waitFor(() -> "01:30".contentEquals(((TextView) control(R.id.total_time)).getText()));
        // Progress is in ms, so 30 000 shows as 00:30 at once; the seek itself happens on
        // onStopTrackingTouch.
        seek.setProgress(30_000);
        assertEquals("00:30", ((TextView) control(R.id.play_time)).getText().toString());
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After the seek and 600 ms of idling, playback has moved to at least 30 s.
        assertTrue(seek.getProgress() >= 30_000);

        View speed = control(R.id.btn_speed);
        ViewGroup speeds = (ViewGroup) control(R.id.speed_container);
        // The speed button stays hidden until btn_expand switches to full screen.
        assertEquals(View.GONE, speed.getVisibility());
        control(R.id.btn_expand).performClick();
        assertEquals(View.VISIBLE, speed.getVisibility());
        speed.performClick();
        assertEquals(View.VISIBLE, speeds.getVisibility());
        // Child 1 picks 1.5x and gains a background that marks it as chosen.
        speeds.getChildAt(1).performClick();
        assertEquals(1.5F, page.player.getSpeed(), 0F);
        assertNotNull(speeds.getChildAt(1).getBackground());
        // In full screen, back leaves full screen and hides the speed views instead of finishing
        // the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, speed.getVisibility());
        assertEquals(View.GONE, speeds.getVisibility());

        // With mediaCoreType 2, full screen shows no speed button.
        YLPlayerView.mediaCoreType = 2;
        control(R.id.btn_expand).performClick();
        assertEquals(View.GONE, speed.getVisibility());
        activity.onBackPressed();

        // the controls hide 6 s after the last touch
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void detailServerDownShowsNoNetAndRetryLoads() throws Exception {
        // Port 1 on the loopback address has no listener, so the page's requests fail; the later
        // switch back works because the host is read again when the retry runs.
        System.setProperty("yl.sdk.host", "http://127.0.0.1:1/");
        FeedConfig.jump(host, wideCard());
        open(shadowOf(host).getNextStartedActivity());
        waitFor(() -> page.loadingView.getVisibility() == View.VISIBLE
                && "网络不给力，点击重试".contentEquals(((TextView) page.loadingView.getChildAt(1)).getText()));
        System.setProperty("yl.sdk.host", server.url());
        // Child 1 of loadingView is the text view that carries the retry message and takes the
        // tap.
        page.loadingView.getChildAt(1).performClick();
        waitFor(() -> page.loadingView.getVisibility() == View.GONE && "赞 128".contentEquals(page.praise.getText()));
    }
}
