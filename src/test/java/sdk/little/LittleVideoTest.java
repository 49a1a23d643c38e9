/*
 * Drives the short-video pager end to end under Robolectric against a local SdkServer, which setUp
 * starts and tearDown stops, and checks the server's recorded requests and follows. Each test
 * opens YLLittleVideoActivity through open, with a LittlePageConfig carried in the "page_config"
 * extra. It then works on the fragment's presenter, recycler view and player engine directly.
 * Answers come back asynchronously, so every check on loaded data goes through waitFor, which runs
 * the main looper and sleeps in turns until the condition holds. config turns ads off so list
 * positions match the server's videos; only the ad test keeps the config as constructed.
 */
package sdk.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.album.LittleAlbumActivity;
import com.draralio.sdk.ui.category.ChannelFragment;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.hybridfeed.HybridFeedFragment;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.LittleVideoViewHolder;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.little.YLLittleVideoFragment;
import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import server.sdk.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LittleVideoTest {

    /**
     * A new server for each test; assertPages clears its request log so that index 0 is the first
     * request of the page it opens.
     */
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.startLocal();
        // Gives the SDK the Robolectric application as its context before any screen in the test
        // is built.
        BaseApp.set(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // requests still running end here, so their answers land in this test and not in the next
        Field client = YLCommonRequest.class.getDeclaredField("client");
        // The OkHttp client is a private field of YLCommonRequest, so reflection reads it off the
        // shared request instance to reach its dispatcher.
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((OkHttpClient) client.get(YLCommonRequest.request)).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        // Runs whatever those finished calls left queued on the main looper, so nothing is still
        // pending when the next test begins.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gridCardOpensThePagerOnItsVideoWhichPlaysAdvancesAndPagesOn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment channel = new ChannelFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        // The channel fragment holds the feed as its first child fragment; the cast fails if
        // another fragment comes first.
        HybridFeedFragment feed = (HybridFeedFragment) channel.getChildFragmentManager().getFragments().get(0);
        // The feed is filled by a network answer, so its row has to be waited for before it can be
        // clicked.
        waitFor(() -> feed.recyclerView.findViewHolderForAdapterPosition(1) != null);
        feed.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        YLLittleVideoFragment page = open(startedConfig(feed));
        List<?> videos = page.presenter.getVideos();
        // The clicked card's video is already item 0 before any server page arrives.
        assertEquals("v102", ((MediaInfo) videos.get(0)).getVideo_id());
        // The count reaches five once the first ugc_feed page, pg=1, has been appended after the
        // clicked video.
        waitFor(() -> mediaCount(videos) == 5);
        assertTrue(server.requests.toString().contains("video/ugc_feed?load_type=2&pg=1"));
        // assertPlaying compares parents, so it proves that the one player view was moved into
        // that row's container.
        assertPlaying(page, 0);

        // a finished video moves on to the next one, which plays
        page.presenter.onVideoCompleted();
        // Completion moves the position asynchronously, hence the wait before checking the player.
        waitFor(() -> page.presenter.getPosition() == 1);
        assertPlaying(page, 1);

        // close to the end the next server page is appended
        page.presenter.onPositionChanged(videos.size() - 2);
        waitFor(() -> mediaCount(videos) == 9);
        assertTrue(server.requests.toString().contains("pg=2"));
    }

    @Test
    public void followChangesServerAndScreenLikeChangesScreen() {
        YLLittleVideoFragment page = open(config(YLLittleType.LITTLE_VIDEO));
        // Ads are off, so holder 0 is the first video, u1, from a page of four.
        waitFor(() -> page.presenter.getVideos().size() == 4);
        View item = holder(page, 0).itemView;

        item.findViewById(R.id.iv_follow).performClick();
        // The follow icon is selected only after the server answers, and by then server.follows
        // holds the creator id p1.
        waitFor(() -> item.findViewById(R.id.iv_follow).isSelected());
        assertTrue(server.follows.contains("p1"));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        item.findViewById(R.id.ll_like).performClick();
        // Like records nothing on the server here, so a single idle of the main looper settles the
        // icon and the count, which must then read 11.
        ShadowLooper.idleMainLooper();
        assertTrue(item.findViewById(R.id.iv_like).isSelected());
        assertEquals("11", ((TextView) item.findViewById(R.id.tv_like_num)).getText().toString());

        // share goes to the host's callback, the avatar opens the creator
        List<MediaInfo> shared = new ArrayList<>();
        // The share callback is held by the LittleVideoConfig singleton for the whole process, so
        // it is cleared right after the click and cannot reach later tests.
        LittleVideoConfig.getInstance().setShareCallback((context, media) -> shared.add(media));
        item.findViewById(R.id.ll_share).performClick();
        LittleVideoConfig.getInstance().setShareCallback(null);
        // The callback runs inside performClick, so the list already holds u1 here.
        assertEquals("u1", shared.get(0).getVideo_id());
        item.findViewById(R.id.ic_head).performClick();
        // The avatar click starts CpDetailActivity from the pager's activity; shadowOf only reads
        // the intent and does not run the activity.
        assertEquals(CpDetailActivity.class.getName(),
                shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentDialogListsTheServersComments() {
        YLLittleVideoFragment page = open(config(YLLittleType.LITTLE_VIDEO));
        waitFor(() -> page.presenter.getVideos().size() == 4);

        holder(page, 0).itemView.findViewById(R.id.ll_comment).performClick();
        // The dialog is shown through the main looper, so it is idled first or ShadowDialog would
        // not return it yet.
        ShadowLooper.idleMainLooper();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.comment_list);
        // The list fills once comment/list answers; each of its three rows reads as name, colon,
        // text.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("小林: 太可爱了", list.getAdapter().getItem(0));
        assertTrue(server.requests.toString().contains("comment/list?"));
    }

    @Test
    public void cpAlbumAndTopicPagersPageThroughTheirOwnLists() {
        LittlePageConfig cp = config(YLLittleType.CP);
        // The CP pager takes its creator as extra; Gson parses this relaxed JSON, with unquoted
        // keys and single quotes, into a Provider with id p1.
        cp.extra = new Gson().fromJson("{id:'p1'}", Provider.class);
        assertPages(cp, "video/cp_feed?", "c4");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The album config is taken from the intent that LittleAlbumActivity.start builds, so the
        // test also covers how start fills page_config.
        LittleAlbumActivity.start(host, media("{video_id:'u2',albumInfo:{album_id:'a1'}}"));
        Intent album = shadowOf(host).getNextStartedActivity();
        LittlePageConfig albumConfig = (LittlePageConfig) album.getSerializableExtra("page_config");
        // Ads are turned off on that config so that the list ends on a video.
        albumConfig.adEnable = false;
        assertPages(albumConfig, "video/album_feed?", "a1v4");

        LittlePageConfig topic = config(YLLittleType.TOPIC);
        topic.extra = new Gson().fromJson("{topicList:[{topic_id:'t1',title:'#下雪了',video_list:[{video_id:'t1v1'}]}]}", TopicList.class);
        // Seeding the topic pager with its one video and positioning it there makes seeds 1 in
        // assertPages: it waits for 3 items, then for 5 ending on t1v6.
        topic.setMediaList(Arrays.asList(media("{video_id:'t1v1'}")));
        topic.nowVideoId = "t1v1";
        assertPages(topic, "video/topic_feed?", "t1v6");
    }

    @Test
    public void topicPanelOpensTheTopicPageAndRelateTheRelatedVideos() {
        YLLittleVideoFragment page = open(config(YLLittleType.LITTLE_VIDEO));
        TextView panel = page.getView().findViewById(R.id.little_topic);
        // The panel becomes visible only after video/topic answers, requested with video_type=2.
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertTrue(server.requests.toString().contains("video/topic?video_type=2"));
        TopicList.TopicEntity shown = page.presenter.getCurrentTopic();
        assertEquals(shown.getTitle(), panel.getText().toString());

        panel.performClick();
        // Clicking the panel starts a TOPIC pager on the topic's first video, seeded with the
        // topic's three videos.
        LittlePageConfig topic = startedConfig(page);
        assertEquals(YLLittleType.TOPIC, topic.littleType);
        assertEquals(shown.getVideo_list().get(0).getVideo_id(), topic.nowVideoId);
        assertEquals(3, topic.mediaList.size());

        // The relate button on row 0 starts a RELATE pager positioned on that row's video, u1.
        holder(page, 0).itemView.findViewById(R.id.ll_relate).performClick();
        LittlePageConfig relate = startedConfig(page);
        assertEquals(YLLittleType.RELATE, relate.littleType);
        assertEquals("u1", relate.nowVideoId);
    }

    @Test
    public void adsJoinThePagerByTheirConfigAndLeaveByRequestId() {
        // Initialising the UI SDK with SID 2001 makes it load the ad config; the test waits for
        // the vertical-cool entry before opening the pager that places ads.
        YLUIInit.getInstance().setApplication(RuntimeEnvironment.getApplication()).setSID("2001").build();
        waitFor(() -> AdConfigService.service.getAdConfig(AdName.VERTICAL_COOL.value) != null);
        // Unlike config, this config is left exactly as constructed, adEnable included.
        YLLittleVideoFragment page = open(new LittlePageConfig());
        List<?> videos = page.presenter.getVideos();
        // u1 u2 [cool] u3 [feed_vertical] [magic_card] u4 [box]
        waitFor(() -> videos.size() == 8);
        assertTrue(videos.get(2) instanceof IYLAdEngine && videos.get(4) instanceof IYLAdEngine);

        // Removing by request id takes out the ad at 2, so the list drops from 8 to 7 and u3 moves
        // up to index 2.
        page.presenter.destroyAdEngine(((IYLAdEngine) videos.get(2)).getReqID());
        // The removal is applied through the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(7, videos.size());
        assertEquals("u3", ((MediaInfo) videos.get(2)).getVideo_id());

        // the vertical interstitial comes at first_pos, then every interval_num + 1 (first_pos 3,
        // interval_num 2: 3, 6); its stand-in shows a placeholder dialog
        page.presenter.onPositionChanged(3);
        // The interstitial's dialog is the first one shown in this test, so it has to exist and be
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismissing it first means the wait at position 6 can only pass when a dialog is showing
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        page.presenter.onPositionChanged(6);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadFailureClosesTheLoadingStateAndTellsTheUser() {
        // With the server stopped before the pager opens, the first page request fails.
        server.stop();
        YLLittleVideoFragment page = open(config(YLLittleType.LITTLE_VIDEO));
        View loading = page.getView().findViewById(R.id.little_loading);
        // loading is cleared on failure too, which is the state the assertions below need.
        waitFor(() -> !page.presenter.model.loading);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(page.presenter.getVideos().isEmpty());
    }

    /**
     * Opens a pager, waits for at least two items past the seeded ones, asks for one more page,
     * then expects seeds + 4 items ending on lastId. The first recorded request must be path with
     * load_type=2&pg=1; for a pager without seeds that means waiting for 2 items, then 4.
     */
    private void assertPages(LittlePageConfig config, String path, String lastId) {
        server.requests.clear();
        YLLittleVideoFragment page = open(config);
        // Seeds are the config's preset media, which the pager shows before any page arrives.
        int seeds = config.mediaList == null ? 0 : config.mediaList.size();
        waitFor(() -> page.presenter.getVideos().size() >= seeds + 2);
        page.presenter.loadMore();
        waitFor(() -> page.presenter.getVideos().size() == seeds + 4);
        List<?> videos = page.presenter.getVideos();
        assertEquals(lastId, ((MediaInfo) videos.get(videos.size() - 1)).getVideo_id());
        // The request itself is the assertion message, so a failure shows what was actually asked
        // for.
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith(path + "load_type=2&pg=1"));
    }

    private static void assertPlaying(YLLittleVideoFragment page, int position) {
        // There is one player view, and its parent must be the playerContainer of the row at
        // position.
        assertSame(holder(page, position).playerContainer, page.playerEngine.getCurrentPlayerView().getParent());
    }

    private static long mediaCount(List<?> videos) {
        // Only MediaInfo items count, so ad engines in the list never change the number.
        return videos.stream().filter(item -> item instanceof MediaInfo).count();
    }

    private static LittlePageConfig startedConfig(Fragment page) {
        // Idles first so that the activity start caused by the click is recorded, then reads back
        // the config the pager passed on.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        return (LittlePageConfig) intent.getSerializableExtra("page_config");
    }

    private static LittleVideoViewHolder holder(YLLittleVideoFragment page, int position) {
        // The holder is null while the row is not laid out, so callers wait for the items first.
        RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(position);
        return (LittleVideoViewHolder) holder;
    }

    private static LittlePageConfig config(YLLittleType type) {
        // Ads off, so list positions follow the server's video order.
        LittlePageConfig config = new LittlePageConfig().setLittleType(type);
        config.adEnable = false;
        return config;
    }

    private static MediaInfo media(String json) {
        return new Gson().fromJson(json, MediaInfo.class);
    }

    private static YLLittleVideoFragment open(LittlePageConfig config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YLLittleVideoActivity.class)
                .putExtra("page_config", config);
        // setup runs the activity through its whole start, and the pager fragment is its first
        // fragment.
        YLLittleVideoActivity activity = Robolectric.buildActivity(YLLittleVideoActivity.class, intent).setup().get();
        return (YLLittleVideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Polls for up to 10 s: each round runs 20 ms of main-looper time, then sleeps 20 ms of real
     * time so network threads can answer; assertTrue fails the test at the deadline.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
