/*
 * Drives a vertical short-video feed: it reads a page config from the fragment arguments, fills
 * the model's shared video list (a mix of MediaInfo items and ad engines) and keeps the fragment's
 * adapter in step with every change to that list. Page selection flows from onPositionChanged
 * through the model's selectPosition back into onPositionSelected, which plays the page, readies
 * the next video and fetches its like, follow and comment state. The same selection step also
 * shows or hides the topic panel, loads more videos when the end is near and requests vertical
 * interstitial ads at configured slots. initIntentData must run before initData, because initData
 * relies on the page config, model type, showTopic and topicInterval that it sets.
 */
package com.draralio.sdk.ui.little;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.executor.handler.YLJob;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.PhoneUtil;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.player.utils.PlayerPreference;
import com.draralio.sdk.player.ylplayer.YLPlayerConfig;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.LittleAlbumActivity;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.event.LittleLikeEvent;
import com.draralio.sdk.ui.little.topic.YLLittleTopicModel;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Holds the position and ad bookkeeping for one feed page, while the list itself lives in the
 * model and is handed to the adapter by reference, so every add, set or remove here is followed by
 * a matching adapter notify.
 */
public class YLLittleVideoPresenter  extends YLPresenter<YLLittleVideoFragment, YLLittleVideoModel> {

    /**
     * Id of the video to show or playing now, seeded from the page config and overwritten on each
     * selection that has media; initData turns it into a start index.
     */
    public String nowVideoId;

    // 设置上次插屏广告播放的位置，上次播放的位置
    public int lastAdPosition = 0;

    /**
     * Interstitial engine, created lazily by the first qualifying requestAd call and then reused
     * with reset before each request.
     */
    public IYLAdEngine adEngine;
    public int nowVideoPosition = 0;
    public boolean showTopContainer = false;
    public boolean adEnable = true;
    public YLJob job;
    /**
     * Adapter indexes at which the topic panel is shown, rebuilt from scratch by
     * buildTopicPositions whenever the list changes.
     */
    public HashSet<Integer> topicPositions = new HashSet<>();
    public int albumViewState;

    public boolean isShowTopContainer() {
        return showTopContainer;
    }

    @Override
    public void initIntentData() {
        // With no arguments the page falls back to the plain little-video type and pageConfig
        // stays null, so every later use of pageConfig checks for null.
        Bundle bundle = ui.get().getArguments();
        if (bundle == null) {
            model.setType(YLLittleType.LITTLE_VIDEO);
            return;
        }

        Serializable serializable = bundle.getSerializable("page_config");
        // A missing or foreign "page_config" value is replaced by the default config, so past this
        // point pageConfig is non-null.
        if (serializable instanceof LittlePageConfig) {
            pageConfig = (LittlePageConfig) serializable;
        }
        if (pageConfig == null) {
            pageConfig = LittlePageConfig.DefaultConfig();
        }
        nowVideoId = pageConfig.nowVideoId;
        showTopContainer = pageConfig.showTopContainer;
        albumViewState = pageConfig.albumViewState;
        model.setType(pageConfig.littleType);
        adEnable = pageConfig.adEnable;
        // Topics appear only when globally enabled and the page type is LITTLE_VIDEO or KS; other
        // types such as TOPIC or CP never show the panel.
        showTopic = YLLittleTopicModel.isTopicEnable() && (pageConfig.littleType == YLLittleType.LITTLE_VIDEO || pageConfig.littleType == YLLittleType.KS);
        model.setTopicList(pageConfig.extra);
        topicInterval = YLLittleTopicModel.getTopicInterval();
    }

    public int getAlbumViewState() {
        return albumViewState;
    }

    public LittlePageConfig getPageConfig() {
        return pageConfig;
    }

    public LittlePageConfig pageConfig;

    @Override
    public void initData() {
        // Caller-supplied media wins; only when none is given does a little-video page restore the
        // last played media saved in preferences.
        if (pageConfig != null && pageConfig.mediaList != null && !pageConfig.mediaList.isEmpty()) {
            model.videos.addAll(new ArrayList<>(pageConfig.mediaList));
        } else {
            // 如果是小视频
            if (model.type == YLLittleType.LITTLE_VIDEO) {
                MediaInfo info = new Gson().fromJson(PlayerPreference.getLastMedia(), MediaInfo.class);
                if (info != null && !TextUtils.isEmpty(info.getVideo_id())) {
                    model.videos.add(info);
                    // Clearing the saved media makes the restore happen once, so a later page open
                    // does not replay the same item.
                    PlayerPreference.saveLastMedia("");
                }
            }
        }

        // Ads are attached before the start index is searched, and indexOfVideo matches by video
        // id rather than a stored index.
        attachAds(model.videos);

        // indexOfVideo returns 0 when the id is empty or absent, so an unknown id starts the feed
        // at the top.
        nowVideoPosition = indexOfVideo(nowVideoId);

        ui.get().adapter.setDataList(model.videos);

        if (nowVideoPosition > 0) {
            ui.get().recyclerView.scrollToPosition(nowVideoPosition);
        }

        // Posted to the RecyclerView so the first selection runs after the data was set and the
        // scroll requested; for index 0 no scroll is needed but the selection still fires.
        ui.get().recyclerView.post(new Runnable() {
            @Override
            public void run() {
                onPositionChanged(nowVideoPosition);
            }
        });

        if (model.videos.isEmpty()) {
            ui.get().showLoading();
        }

        // The first load passes 2, while loadMore passes 0 and resetAndLoad passes 1, and the
        // model receives the page config alongside.
        model.loadVideos(2, pageConfig);
        if (showTopic) {
            // The play model holds the topics (hasTopics and getTopicList read them there).
            model.playModel.loadTopics(pageConfig);
        }
        refreshForType(model.type);
        if (pageConfig != null && pageConfig.littleType == YLLittleType.TOPIC){
            ui.get().updateTopicTitle();
        }
    }

    /**
     * Linear scan that skips ad entries and returns the first MediaInfo whose id matches, e.g. id
     * "b" in [ad, "a", "b"] gives 2.
     */
    private int indexOfVideo(String videoId) {
        int index = 0;
        if (!TextUtils.isEmpty(videoId)) {
            for (int i = 0; i < model.videos.size(); i++) {
                Object item = model.videos.get(i);
                if (item instanceof MediaInfo && TextUtils.equals(videoId, ((MediaInfo) item).getVideo_id())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * CP and SEARCH pages lose only pull-to-refresh; TOPIC, RELATE and pages that use only
     * external data lose both refresh and load-more.
     */
    private void refreshForType(YLLittleType littleType) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (littleType == YLLittleType.CP || littleType == YLLittleType.SEARCH) {
                    ui.get().setRefreshEnable(false);
                }
                if (littleType == YLLittleType.TOPIC || littleType == YLLittleType.RELATE
                        || pageConfig!=null && pageConfig.onlyUseExternalData) {
                    ui.get().setRefreshEnable(false);
                    ui.get().setLoadMoreEnable(false);
                }
            }
        });
    }

    public YLLittleType getType() {
        return model.type;
    }

    /**
     * 上滑，加载下一页
     */
    public void loadMore() {
        model.loadVideos(0, pageConfig);
    }
    /**
     * 重置并加载
     */
    public void resetAndLoad() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().adManager.reset();
            }
        });
        model.loadVideos(1, pageConfig);
    }

    public void onLoadFailed() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Closes the refresh header and hides the loading view so a failed load does not
                // leave the spinner running.
                ui.get().refreshLayout.close();
                ui.get().hideLoading();
            }
        });
    }


    /**
     * 页面类型是否不是小视频
     */
    public boolean isNotLittleVideo(){
        // A null pageConfig counts as a little-video page here, so onlyPreloads then decides by
        // phone class alone.
        return pageConfig != null && pageConfig.littleType != YLLittleType.LITTLE_VIDEO;
    }

    private void checkRelateEnd(final int index) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // 最后一个 前往相关视频
                if (index == model.videos.size() - 1 && model.type == YLLittleType.RELATE) {
                    ui.get().toRelate();
                }
            }
        });
    }


    /**
     * Skips out-of-range indexes, ad entries and media without a video id, so only real videos
     * reach the player engine's prePlay.
     */
    private void prePlay(final int index) {
        if (index < 0 || index >= model.videos.size()) {
            return;
        }

        if (!(model.videos.get(index) instanceof MediaInfo)) {
            return;
        }
        if (TextUtils.isEmpty(((MediaInfo) model.videos.get(index)).getVideo_id())) {
            return;
        }
        ui.get().playerEngine.prePlay((MediaInfo) model.videos.get(index));
    }

    /**
     * True also when the fragment is gone, which makes onPositionSelected fall back to preloading
     * instead of touching the fragment's player engine.
     */
    private boolean onlyPreloads() {
        if (ui.get() == null) {
            return true;
        }
        return PhoneUtil.isLowPhone() || isNotLittleVideo();
    }

    public void setTopic(TopicList.TopicEntity topic){
        model.setTopic(topic);
    }

    public void onLikeClick(int position, MediaInfo baseMedia) {
        if (LittleVideoConfig.getInstance().getLikeCallback() != null){
            // The callback gets the state after the click: a media with isLike 0 reports true,
            // meaning it is about to become liked.
            LittleVideoConfig.getInstance().getLikeCallback().onLike(baseMedia.getVideo_id(),baseMedia.getIsLike() == 0);
        }
        // Logged-in users go through the model, while guests get a purely local toggle, e.g.
        // isLike 0 with like_num 10 becomes isLike 1 with like_num 11, followed by a redraw and a
        // LittleLikeEvent.
        if (YLUser.getInstance().isLogin()) {
            int oldLikeState = baseMedia.getIsLike();
            model.toggleLike(baseMedia, oldLikeState, position);
        } else {
            if (baseMedia.getIsLike() == 0) {
                baseMedia.setIsLike(1);
                baseMedia.setLike_num(baseMedia.getLike_num() + 1);
            } else {
                baseMedia.setIsLike(0);
                baseMedia.setLike_num(baseMedia.getLike_num() - 1);
            }
            refreshLike(position);
            YLEventEngine.getDefault().post(new LittleLikeEvent(baseMedia));
        }
    }

    /**
     * Searches only the ten entries from the current position onward, destroys the first ad engine
     * whose request id matches and removes it from the list; a match outside that window is left
     * in place.
     */
    public void destroyAdEngine(String reqID) {
        if (reqID == null) {
            return;
        }
        int current = getPosition();
        for (int position = current; position < current + 10; position++) {
            if (position >= model.videos.size()) {
                break;
            }
            if (position < 0 || position >= model.videos.size()
                    || !(model.videos.get(position) instanceof IYLAdEngine)) {
                continue;
            }
            IYLAdEngine adEngine = (IYLAdEngine) model.videos.get(position);
            if (adEngine == null) {
                continue;
            }
            if (reqID.equals(adEngine.getReqID())) {
                adEngine.onDestroy();
                removeVideo(position);
                break;
            }
        }
    }

    public FragmentActivity getActivity() {
        if (ui.get() != null){
            return ui.get().getActivity();
        }
        return null;
    }

    /**
     * Dispatches by clicked view id inside doUITask and always returns true, whether or not any
     * branch ran.
     */
    public boolean onItemClick(final View v, final int position, final MediaInfo baseMedia) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (v.getId() == R.id.ic_head) {
                    if (TextUtils.isEmpty(baseMedia.getProvider().getId())) return;
                    if (LittleVideoConfig.getInstance().getOnAvatarClickListener() != null) {
                        LittleVideoConfig.getInstance().getOnAvatarClickListener().onAvatarClick();
                    }
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_CP, baseMedia.getProvider().getId(), baseMedia.getVideo_id(), 0);
                    CpDetailActivity.start(ui.get().getActivity(), baseMedia.getProvider(), 2);
                } else if (v.getId() == R.id.ll_like) {
                    // The last value is the like state after the click, (isLike + 1) % 2, so 0
                    // reports 1 and 1 reports 0; it is read before onLikeClick, which flips isLike
                    // locally for guests.
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE, baseMedia.getProvider().getId(), baseMedia.getVideo_id(), (baseMedia.getIsLike() + 1) % 2);
                    onLikeClick(position, baseMedia);
                } else if (v.getId() == R.id.ll_comment) {
                    ui.get().showComment(position, baseMedia);
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_COMMENT, baseMedia.getProvider().getId(), baseMedia.getVideo_id(), 0);
                } else if (v.getId() == R.id.ll_share) {
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_SHARE, baseMedia.getProvider().getId(), baseMedia.getVideo_id(), 0);
                    if (LittleVideoConfig.getInstance().getShareCallback() != null) {
                        LittleVideoConfig.getInstance().getShareCallback().onShare(v.getContext(), baseMedia);
                    }
                } else if (v.getId() == R.id.iv_follow) {
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW, baseMedia.getProvider().getId(), baseMedia.getVideo_id(), 1);
                    // The follow report always sends 1, whatever the current follow state.
                    model.toggleFollow(baseMedia.getProvider(), position);
                } else if (v.getId() == R.id.album_content) {
                    LittleAlbumActivity.start(ui.get().getActivity(), baseMedia);
                    if(baseMedia != null && baseMedia.getAlbumInfo() !=null){
                        ReporterEngine.instance().reportAlbumEvent(UserEvent.ALBUM_CLICK,baseMedia.getReferpage(),baseMedia.getAlbumInfo().getAlbum_id(),baseMedia.getVideo_id());
                    }
                } else if (v.getId() == R.id.ll_relate) {
                    ui.get().showRelate(baseMedia.getVideo_id());
                }
            }
        });
        return true;
    }

    public void refreshVideo(final int position, final MediaInfo mediaInfo) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Replaces the entry only when the same video still sits at that index, so a reply
                // that arrives after the list shifted is dropped.
                if (position < model.videos.size()
                        && model.videos.get(position) instanceof MediaInfo
                        && TextUtils.equals(
                        ((MediaInfo) model.videos.get(position)).getVideo_id(),
                        mediaInfo.getVideo_id())) {
                    model.videos.set(position, mediaInfo);
                    ui.get().adapter.notifyItemChange(position, 0);
                }
            }
        });
    }

    public void loadItemData(int position, MediaInfo videoData) {
        // Like and follow state are user-specific and fetched only for logged-in users, while
        // comments are fetched whenever the stored count is zero or less.
        if (YLUser.getInstance().isLogin()) {
            model.loadLikeState(position, videoData);
            model.loadFollowState(position, videoData);
        }
        if (videoData != null && videoData.getComment_num() <= 0) {
            model.loadComments(position, videoData);
        }
    }

    public int getPosition() {
        return model.getPosition();
    }

    public void removeVideo(final int index) {
        // The bounds check runs before the task is queued, while the removal itself runs inside
        // it.
        if (index < 0 || index >= model.videos.size()) {
            return;
        }

        doUITask(new Runnable() {
            @Override
            public void run() {
                model.videos.remove(index);
                ui.get().adapter.notifyItemRemove(index);
                // Refreshes up to two items after the removed one so neighbours rebind with their
                // new positions, e.g. removing index 4 from a list now of size 5 refreshes 1 item,
                // while removing index 2 refreshes 2.
                int range = index + 2 > model.videos.size() ? model.videos.size() - index : 2;
                ui.get().adapter.notifyItemRangeChange(index, range);
                buildTopicPositions();
                // Selection moves to the first fully visible item after the removal, which may be
                // the item that slid into the removed slot.
                int currentIndex = ui.get().layoutManager.findFirstCompletelyVisibleItemPosition();
                model.position = -1; //remove后。要设置一个无效值以保证可以滚动的时候刷新
                onPositionChanged(currentIndex);
            }
        });
    }

    /**
     * 按配置的位置请求竖版插屏广告
     */
    public void requestAd(final int position) {
        if (!adEnable) {
            return;
        }

        doUITask(new Runnable() {
            @Override
            public void run() {
                AdPageConfig config = AdConfigService.service
                        .getAdConfig(YLAdConstants.AdName.VERTICAL_INTERSTITIAL.value);
                // No ad config or a negative position means no request; the engine is created only
                // after this check passes.
                if (config == null || position < 0) {
                    return;
                }
                if (adEngine == null) {
                    adEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.VERTICAL_INTERSTITIAL);
                }
                // A first slot below 1 is raised to 1 and an interval below 1 to 1, so newPos is
                // always at least 2.
                int first = config.getFirst_pos();
                if (first < 1) {
                    first = 1;
                }
                int interval = config.getInterval_num();
                if (interval < 1) {
                    interval = 1;
                }
                // Positions up to first can only match first itself; e.g. first = 3 requests at 3,
                // and 0 to 2 return early.
                if (position <= first) {
                    if (position != first) {
                        return;
                    }
                    if (lastAdPosition >= position) {
                        return;
                    }
                    adEngine.reset();
                    lastAdPosition = position;
                    adEngine.request(ui.get().getAdContainer());
                    return;
                }
                // Slots after first repeat every interval + 1 items, e.g. first = 3 and interval =
                // 4 give newPos = 5 and ads at 8, 13 and 18, since each leaves remainder 3.
                int newPos = interval + 1;
                // When first is at least newPos, position % newPos can never equal first, so
                // this branch supplies the slots instead. For example, first = 7 and interval = 2
                // give newPos = 3, and ads come at 10, 13, 16, because each is 7 plus a multiple of 3.
                if (first >= newPos && (position - first) % newPos == 0) {
                    if (lastAdPosition < position) {
                        adEngine.reset();
                        lastAdPosition = position;
                        adEngine.request(ui.get().getAdContainer());
                    }
                    return;
                }
                // Remainder check used when first is below newPos; positions that fail it, or that
                // are not past lastAdPosition, get no request.
                if (position % newPos != first) {
                    return;
                }
                if (lastAdPosition >= position) {
                    return;
                }
                adEngine.reset();
                lastAdPosition = position;
                adEngine.request(ui.get().getAdContainer());
            }
        });
    }

    /**
     * Returns the model's live list, not a copy, so callers see and share later changes.
     */
    public List getVideos() {
        return model.videos;
    }

    public MediaInfo getCurrentMedia() {
        return model.currentMedia;
    }

    public void onVideosAdded(final boolean refreshAll, final int start, final int count) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Topic positions are rebuilt before notifying so the panel matches the new list.
                ui.get().hideLoading();
                buildTopicPositions();
                // A full refresh also reselects position 0, posted so it runs after the adapter
                // rebinds; an append only inserts the new range and keeps the current selection.
                if (refreshAll) {
                    ui.get().adapter.notifyDataSetChange();
                    ui.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            onPositionChanged(0);
                        }
                    });
                } else {
                    ui.get().adapter.notifyItemRangeInsert(start, count);
                }
                ui.get().refreshLayout.close();
            }
        });
    }

    public void refreshLike(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (position < model.videos.size()) {
                    // Rebinds only a holder that is on screen, passing a single payload id so the
                    // holder updates just the like views; an off-screen item picks up the change
                    // on its next bind.
                    RecyclerView.ViewHolder holder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof LittleVideoViewHolder) {
                        List<Object> list = new ArrayList<>();
                        list.add(R.id.yl_payload_like);
                        ((LittleVideoViewHolder) holder).onBindViewHolder((MediaInfo) model.videos.get(position), model.videos, list);
                    }
                }
            }
        });
    }

    public void refreshFollow(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (position < model.videos.size()) {
                    // Same partial rebind as refreshLike, with the follow payload so only follow
                    // views redraw.
                    RecyclerView.ViewHolder holder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof LittleVideoViewHolder) {
                        List<Object> list = new ArrayList<>();
                        list.add(R.id.yl_payload_follow);
                        ((LittleVideoViewHolder) holder).onBindViewHolder((MediaInfo) model.videos.get(position), model.videos, list);
                    }
                }
            }
        });
    }

    public void refreshComment(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (position < model.videos.size()) {
                    // Same partial rebind as refreshLike, with the comment payload so only the
                    // comment count redraws.
                    RecyclerView.ViewHolder holder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof LittleVideoViewHolder) {
                        List<Object> list = new ArrayList<>();
                        list.add(R.id.yl_payload_comment);
                        ((LittleVideoViewHolder) holder).onBindViewHolder((MediaInfo) model.videos.get(position), model.videos, list);
                    }
                }
            }
        });
    }

    public void onFollowChanged(int position, Provider provider) {

        MediaInfo nowMedia = model.currentMedia;
        if (nowMedia == null || nowMedia.getProvider() == null) {
            return;
        }
        // Only the current media's provider is updated, and only when the provider ids match;
        // other items with the same provider are not changed here.
        if (TextUtils.equals(nowMedia.getProvider().getId(), provider.getId())) {
            nowMedia.getProvider().setFollowd(provider.isFollowd());
            refreshFollow(position);
        }
    }

    public void updateCommentCount(boolean add) {
        // Adjusts the comment count of the item at the model's position by one, and only when that
        // item is a MediaInfo.
        if (getPosition() >= 0 && getPosition() < model.videos.size() && model.videos.get(getPosition()) instanceof MediaInfo) {
            int count = add ? 1 : -1;
            ((MediaInfo) model.videos.get(getPosition())).setComment_num(((MediaInfo) model.videos.get(getPosition())).getComment_num() + count);
            refreshComment(getPosition());
        }
    }


    /**
     * The model selected a page: it plays (a page without media, an ad, stops the player), the
     * next video gets ready and the page's like, follow and comment counts are fetched. Low phones
     * and the other page types only preload the next video; the little-video feed pre-plays it.
     */
    public void onPositionSelected(int position, MediaInfo media) {
        nowVideoPosition = position;
        ui.get().play(position, media);
        if (media == null) {
            return;
        }
        nowVideoId = media.getVideo_id();
        // Preloading uses the shared preload engine, while pre-playing goes through the fragment's
        // player engine.
        if (onlyPreloads()) {
            preloadVideo(position + 1);
        } else {
            prePlay(position + 1);
        }
        // Fetches like, follow and comment data for the selected page, which the model reports
        // back through the refresh methods above.
        loadItemData(position, media);
    }

    public void onPositionChanged(int position) {
        // The model decides whether the position really changed and then calls onPositionSelected.
        model.selectPosition(position);
        showTopicPanel();
        updateTopicTitle();
        // Loads more when fewer than three items remain after the current one, e.g. 10 items at
        // position 7 gives 10 < 11 and a load; album pages never load more.
        if ((model.videos.size() < position + 4) && model.type != YLLittleType.ALBUM) {
            loadMore();
        }
        requestAd(position);
    }

    public void attachAds(final List ads) {
        if (!adEnable) {
            return;
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Three ad kinds go through attachEngineByName and two through insertEngineByName
                // on the same list, always in this fixed order.
                ui.get().adManager.attachEngineByName(YLAdConstants.AdName.MAGIC_CARD,ads);
                ui.get().adManager.attachEngineByName(YLAdConstants.AdName.VERTICAL_COOL,ads);
                ui.get().adManager.attachEngineByName(YLAdConstants.AdName.VERTICAL_BOX,ads);
                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.MAGIC_VIDEO,ads);

                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.FEED_VERTICAL,ads);
            }
        });
    }


    public void scrollToVideo(final MediaInfo info) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Finds the media by list equality, scrolls there and selects it 10 ms later so
                // the selection follows the scroll.
                final int index = model.videos.indexOf(info);
                ui.get().recyclerView.scrollToPosition(index);
                ui.get().recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        model.selectPosition(index);
                    }
                }, 10);
            }
        });
    }

    public void updateLoadingState(final boolean isLoading, final boolean isHasMore) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateLoadState(isLoading, isHasMore);
            }
        });
    }

    /**
     * Checks for IAdEngine, the data-entity interface, not IYLAdEngine, which destroyAdEngine
     * looks for.
     */
    public boolean isAdEngineAt(int position){
        if(getVideos() != null && position >=0 && position < getVideos().size()){
            if(getVideos().get(position) instanceof IAdEngine){
                return true;
            }
            return false;
        }
        return false;
    }

    public void scrollToNext() {
        // next > 0 needs a valid current position; otherwise, or on the last item, control passes
        // to checkRelateEnd.
        final int next = model.getPosition() + 1;
        if (next > 0 && next < model.videos.size()) {
            ui.get().recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The smooth scroll happens only while the fragment reports itself shown, so a
                    // hidden page does not move.
                    if (ui.get().isShow()) {
                        ui.get().recyclerView.smoothScrollToPosition(next);
                    }
                }
            });
        } else {
            // to RELATE
            checkRelateEnd(model.getPosition());
        }
    }

    public void onVideoCompleted() {
        // With looping on, a finished video simply replays and the feed stays on the same page.
        if (YLPlayerConfig.config().isVideoLoop()){
            return;
        }
        scrollToNext();
    }

    /**
     * Same guards as prePlay, but hands the media to the static preload engine.
     */
    private void preloadVideo(int position) {
        if (position < 0 || position >= model.videos.size()){
            return;
        }
        if (!(model.videos.get(position) instanceof MediaInfo)){
            return;
        }
        if (TextUtils.isEmpty(((MediaInfo) model.videos.get(position)).getVideo_id())){
            return;
        }
        YLMultiPlayerEngine.PreVideo.instance().preLoadVideo((MediaInfo) model.videos.get(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and clears any pending job so it cannot run against a destroyed page.
        if (job != null) {
            job.cancel();
            job = null;
        }
    }

    public boolean showTopic;
    public int topicInterval;

    /**
     * The title shows only on TOPIC pages.
     */
    private void updateTopicTitle() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (pageConfig != null && pageConfig.littleType == YLLittleType.TOPIC){
                    ui.get().updateTopicTitle();
                }
            }
        });
    }

    /**
     * The first MediaInfo always gets the panel, then every (topicInterval + 1)th media after it,
     * with ad entries not counted, e.g. interval 2 over all-media items gives 0, 3 and 6.
     */
    private void buildTopicPositions() {
        List data = model.videos;
        if (data == null || data.isEmpty()) return;
        topicPositions.clear();
        int defaultPosition = 0;
        int mCount = topicInterval;
        while (!(model.videos.get(defaultPosition) instanceof MediaInfo)) {
            defaultPosition++;
        }
        topicPositions.add(defaultPosition);
        for (int i = 0; i < model.videos.size(); i++) {
            if (i < defaultPosition) continue;
            if (topicPositions.contains(i))
                continue;
            if (model.videos.get(i) instanceof MediaInfo) {
                // mCount counts down on each media item; when it is already 0, this item gets the
                // panel and the counter restarts at topicInterval.
                if (mCount == 0) {
                    topicPositions.add(i);
                    mCount = topicInterval;
                    continue;
                }
                mCount--;
            }
        }
        showTopicPanel();
    }

    public void showTopicPanel() {
        // Logs why and leaves the panel as it is when topics are disabled or the model has none.
        if (!showTopic || !model.hasTopics()) {
            FSLogcat.e("YL_Little_Presenter", "不展示热点------- showTopic = " + showTopic + "  model.hasTopic() = " + model.hasTopics());
            return;
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                // The panel is shown only when the current position is one of topicPositions, and
                // hidden for every other position.
                int currentPosition = getPosition();
                if (topicPositions.contains(currentPosition)) {
                    ui.get().showTopicView();
                } else {
                    ui.get().hideTopicView();
                }
            }
        });
    }

    public TopicList.TopicEntity getCurrentTopic() {
        return model.getTopic();
    }

    /**
     * Picks a topic uniformly from the model's list and stores it as current, then returns what
     * the model now holds.
     */
    public TopicList.TopicEntity randomTopic() {
        TopicList list = getTopicList();
        if (list == null || list.getTopicList() == null) return null;
        Random random = new Random();
        int index = random.nextInt(list.getTopicList().size());
        if (index >= list.getTopicList().size()){
            index = list.getTopicList().size() - 1;
        }
        setTopic(list.getTopicList().get(index));
        return getCurrentTopic();
    }

    /**
     * Returns "" when there is no current topic, no videos, or a null first entry.
     */
    public String getTopicFirstVideoId() {
        TopicList.TopicEntity topic = getCurrentTopic();
        if (topic == null || topic.getVideo_list() == null
                || topic.getVideo_list().isEmpty()) return "";
        MediaInfo finalData = topic.getVideo_list().get(0);
        return finalData == null ? "" : finalData.getVideo_id();
    }

    public void scrollToTopic(final String topicID) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Each topic with a matching id scrolls to the index of its first video, which is
                // 0 when that video is not in the feed, and reselects after 10 ms so ads, topics
                // and load-more react as on a user swipe.
                TopicList list = getTopicList();
                if (list == null || list.getTopicList() == null) return;
                for (TopicList.TopicEntity topic : list.getTopicList()) {
                    if (TextUtils.equals(topic.getTopic_id(), topicID)) {
                        List<MediaInfo> videos = topic.getVideo_list();
                        if (videos == null || videos.isEmpty()) continue;
                        final int position = indexOfVideo(videos.get(0).getVideo_id());
                        ui.get().recyclerView.scrollToPosition(position);
                        ui.get().recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onPositionChanged(position);
                            }
                        }, 10);
                    }
                }
            }
        });
    }

    /**
     * Returns the first topic whose video list contains the current media, or null when none does
     * or there are no topics.
     */
    public TopicList.TopicEntity findTopicOfCurrent() {

        TopicList list = getTopicList();
        if (list == null || list.getTopicList() == null) return null;
        for (TopicList.TopicEntity topic : list.getTopicList()) {
            if (topic.getVideo_list() != null &&
                    topic.getVideo_list().contains(getCurrentMedia())) {
                return topic;
            }
        }
        return null;
    }

    /**
     * Topics live in the model and are loaded through its play model in initData.
     */
    public TopicList getTopicList() {
        return model.getTopicList();
    }

    public List<MediaInfo> getAllVideos() {
        return model.getAllVideos();
    }

}
