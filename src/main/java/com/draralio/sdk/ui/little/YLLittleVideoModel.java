/*
 * Holds the list state of a paged short-video feed and hands page fetching to a play model chosen
 * by feed type. setType must run first: it creates playModel and gives it the presenter, and page
 * requests, topic state and destruction then go through that delegate. loadVideos uses the loading
 * flag to drop overlapping requests, replaces the list on page 1 and appends on later pages, then
 * reports the change so the presenter can call selectPosition for the current video. The remaining
 * methods fetch follow, like, comment and topic data, update the MediaInfo or Provider in place on
 * success, and ask the presenter to refresh that row.
 */
package com.draralio.sdk.ui.little;

import android.text.TextUtils;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.entity.comment.CommentListEntity;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.YLDataRequest;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.ui.event.CpFollowEvent;
import com.draralio.sdk.ui.event.FollowStateEvent;
import com.draralio.sdk.ui.little.event.LittleLikeEvent;
import com.draralio.sdk.ui.little.model.YLLittleAlbumPlayModel;
import com.draralio.sdk.ui.little.model.YLLittleCpPlayModel;
import com.draralio.sdk.ui.little.model.YLLittleSearchPlayModel;
import com.draralio.sdk.ui.little.model.YLLittleVideoPlayModel;
import com.draralio.sdk.ui.little.relate.YLLittleRelateModel;
import com.draralio.sdk.ui.little.topic.YLLittleTopicModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量下拉类型统一管理Module
 */
public class YLLittleVideoModel extends YLModel<YLLittleVideoPresenter> {

    //视频在videos列表中的位置
    public int position = -1, maxPosition = 0;

    //加载进来的视频内容列表
    public List<MediaInfo> videos = new ArrayList<>();

    /**
     * Defaults to LITTLE_VIDEO until setType replaces it.
     */
    public YLLittleType type = YLLittleType.LITTLE_VIDEO;

    //当前的视频，在position有效时，currentMedia才会有值
    public MediaInfo currentMedia;

    public TopicList topicList;
    public TopicList.TopicEntity topic;

    /**
     * True while a page request is pending, so loadVideos ignores further calls. It is cleared in
     * both callbacks and when no play model exists.
     */
    public boolean loading = false;

    /**
     * Delegate created by setType. It is itself a YLLittleVideoModel, so page requests, topic
     * fields and selection events are forwarded to it.
     */
    public YLLittleVideoModel playModel;

    public int getPosition() {
        return position;
    }

    public void selectPosition(int position) {
        // Only acts for an index inside videos that differs from the current one. Reselecting the
        // same card, or passing an out-of-range index, does nothing.
        if (position >= 0 && position < videos.size() && position != this.position) {
            this.position = position;
            // maxPosition keeps the furthest index ever selected and never decreases. For example,
            // selecting 5 and then 2 leaves it at 5.
            if(maxPosition<this.position){
                maxPosition = this.position;
            }
            // The list holds MediaInfo, so this check fails only for a null entry. In that case
            // the play model is not told.
            if (videos.get(position) instanceof MediaInfo) {
                currentMedia = (MediaInfo) videos.get(position);
                presenter.onPositionSelected(this.position, currentMedia);
                playModel.onVideoSelected(this.position, currentMedia);
            } else {
                currentMedia = null;
                presenter.onPositionSelected(this.position, null);
            }
        }

    }

    public void loadFollowState(final int position, MediaInfo mediaInfo) {
        if (mediaInfo == null) return;
        final Provider provider = mediaInfo.getProvider();
        // Only providers with a non-empty id are queried. On success, an islike of 1 in the first
        // cp entry marks the provider followed and the row is refreshed; errors change nothing.
        if (provider != null && !TextUtils.isEmpty(provider.getId())) {
            YLDataRequest.REQUEST.isFollowCp(provider.getId(), new YLCallBack<CpIsFollowEntity>() {
                @Override
                public void onSuccess(CpIsFollowEntity data) {
                    if (data.isOk() && data.getData().cp.size() > 0) {
                        provider.setFollowd(data.getData().cp.get(0).islike == 1 ? true : false);
                        presenter.refreshFollow(position);
                    }

                }

                @Override
                public void onError(int code, String msg, String errorMsg) {
                }
            });

        }

    }

    public void requestPage(int page, YLCallBack<MediaList> callBack, LittlePageConfig config) {
        // Without a play model the request fails at once, resetting loading so later loadVideos
        // calls are not blocked.
        if (playModel != null) {
            playModel.requestPage(page, callBack, config);
        } else {
            loading = false;
            presenter.onLoadFailed();
        }
    }

    /**
     * 加载数据
     */
    public void loadVideos(final int page, LittlePageConfig config) {
        // This check, together with setting the flag on the next line, lets only one request run
        // at a time.
        if (loading) return;
        loading = true;
        requestPage(page, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                loading = false;
                if (mediaList.getData() != null) {
                    // Page 1 is a refresh, so the old list is dropped before adding; other pages
                    // append.
                    if (page == 1) {
                        videos.clear();
                    }
                    // oldSize is taken before adding. attachAds runs on the fetched list before
                    // its size is read, so newSize counts the list as attachAds leaves it.
                    int oldSize = videos.size();
                    presenter.attachAds(mediaList.getData());
                    int newSize = mediaList.getData().size();
                    videos.addAll(mediaList.getData());

                    // Page 1, or page 2 arriving on an empty list, is reported as a fresh list.
                    // position is reset to -1 so that a following selectPosition(0) is not skipped
                    // as a repeat. For example, a refresh with 10 items reports (true, 0, 10).
                    if (page == 1) {
                        position = -1;
                        presenter.onVideosAdded(true, oldSize, newSize);
                    } else if (page == 2 && oldSize == 0) {
                        position = -1;
                        presenter.onVideosAdded(true, oldSize, newSize);
                    } else {
                        // Appending 10 items to 20 existing videos reports (false, 20, 10).
                        presenter.onVideosAdded(false, oldSize, newSize);
                    }
                    ReporterEngine.instance().reportVideoFeed(0,newSize, Path.VIDEO_UGC_FEED.getPath());

                } else {
                    // A response without data leaves the list untouched and reports zero items.
                    presenter.showToast("没有视频啦～");
                    ReporterEngine.instance().reportVideoFeed(0,0, Path.VIDEO_UGC_FEED.getPath());

                }
            }

            @Override
            public void onError(int code, String msg, String errorMsg) {
                loading = false;
                ReporterEngine.instance().reportVideoFeed(0,0, Path.VIDEO_UGC_FEED.getPath());
                presenter.onLoadFailed();
                // The server's error text is shown only when it is not empty.
                if (!TextUtils.isEmpty(errorMsg)) {
                    presenter.showToast(errorMsg);
                }
            }
        }, config);
    }

    public void toggleLike(final MediaInfo mediaInfo, final int likeState, final int position) {
        // Logged-out users get no request at all.
        if (YLUser.getInstance().isLogin()) {
            YLDataRequest.REQUEST.likeVideo(mediaInfo.getVideo_id(), likeState, new YLCallBack<BaseEntity>() {

                @Override
                public void onError(int code, String msg, String errorMsg) {
                    presenter.showToast(errorMsg);
                }

                @Override
                public void onSuccess(BaseEntity data) {

                    // On success, the local flag is flipped from its current value and the count
                    // moves by one to match. For example, isLike 0 with 12 likes becomes isLike 1
                    // with 13. The row is then refreshed and a LittleLikeEvent is posted.
                    if (mediaInfo.getIsLike() == 0) {
                        mediaInfo.setIsLike(1);
                        mediaInfo.setLike_num(mediaInfo.getLike_num() + 1);
                    } else {
                        mediaInfo.setIsLike(0);
                        mediaInfo.setLike_num(mediaInfo.getLike_num() - 1);
                    }
                    presenter.refreshLike(position);
                    YLEventEngine.getDefault().post(new LittleLikeEvent(mediaInfo));
                }
            });
        }

    }

    public void toggleFollow(final Provider provider, final int position) {
        // The provider's current state is sent as 1 or 0. On success the local flag is inverted, a
        // toast shows the new state, and two events are posted; errors leave the state unchanged.
        int follow = provider.isFollowd() ? 1 : 0;
        YLDataRequest.REQUEST.followCp(provider.getId(), follow, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                provider.setFollowd(!provider.isFollowd());
                presenter.showToast(provider.isFollowd() ? "关注成功" : "取消关注");
                YLEventEngine.getDefault().post(new CpFollowEvent(provider));
                YLEventEngine.getDefault().post(new FollowStateEvent());

            }

            @Override
            public void onError(int code, String msg, String errorMsg) {
            }


        });
    }

    /**
     * Topic state lives on the play model, so setTopic, setTopicList, getTopic and getTopicList
     * all go through playModel and need setType to have run.
     */
    public void setTopic(TopicList.TopicEntity topic) {
        playModel.topic = topic;
    }

    public void loadTopics(LittlePageConfig config) {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("video_type","2");
        requestData(Urls.getCommonUrl(Path.VIDEO_TOPIC), baseParams, new YLCallBack<TopicList>() {


            @Override
            public void onSuccess(TopicList data) {
                // A non-empty result is copied into a new TopicList, with each entry's topicPos
                // set to its index (the third topic gets 2). The topic panel is shown even for an
                // empty result, and errors are only logged.
                if (data != null && data.getTopicList() != null && !data.getTopicList().isEmpty()) {
                    topicList = new TopicList();
                    List<TopicList.TopicEntity> topicEntityList = new ArrayList<>();
                    for (int i = 0; i < data.getTopicList().size(); i++) {
                        data.getTopicList().get(i).setTopicPos(i);
                        topicEntityList.add(data.getTopicList().get(i));
                    }
                    topicList.setTopicList(topicEntityList);
                }
                presenter.showTopicPanel();
            }

            @Override
            public void onError(int code, String msg, String errorMsg) {
                FSLogcat.e("YL_LITTLE_MODEL", "话题获取失败：" + errorMsg);
            }

        });
    }

    public void setType(YLLittleType type) {
        // A null type leaves both type and playModel unchanged.
        if (type == null) {
            return;
        }
        this.type = type;
        // Each call builds a fresh play model. LITTLE_VIDEO and any unlisted value fall back to
        // YLLittleVideoPlayModel. The new model receives the presenter this model holds at that
        // moment.
        switch (type) {
            case CP:
                playModel = new YLLittleCpPlayModel();
                break;
            case ALBUM:
                playModel = new YLLittleAlbumPlayModel();
                break;
            case RELATE:
                playModel = new YLLittleRelateModel();
                break;
            case SEARCH:
                playModel = new YLLittleSearchPlayModel();
                break;
            case TOPIC:
                playModel = new YLLittleTopicModel();
                break;
            case LITTLE_VIDEO:
            default:
                playModel = new YLLittleVideoPlayModel();
                break;

        }
        playModel.setPresenter(presenter);
    }

    public void setTopicList(Serializable item) {
        if (item instanceof TopicList) {
            playModel.topicList = (TopicList) item;
        }
    }

    public TopicList.TopicEntity getTopic() {
        return playModel.topic;
    }

    public void loadLikeState(final int position, final MediaInfo item) {
        // Logged-out users get no request.
        if (!YLUser.getInstance().isLogin()) {
            return;
        }
        YLDataRequest.REQUEST.isLikeVideo(item.getVideo_id(), new YLCallBack<UgcIsLike>() {

            @Override
            public void onSuccess(UgcIsLike entity) {
                // The first entry's islike replaces the item's flag only when the list is
                // non-empty, but the row is refreshed either way.
                if (!entity.getData().video.isEmpty()) {
                    item.setIsLike(entity.getData().video.get(0).islike);
                }
                presenter.refreshLike(position);
            }

            @Override
            public void onError(int code, String msg, String errorMsg) {

            }

        });
    }

    public TopicList getTopicList() {
        return playModel.topicList;
    }

    public void loadComments(final int position, final MediaInfo mediaInfo) {
        Map<String, String> baseParams = CommentParams.getBaseParams();
        baseParams.put("video_id", mediaInfo.getVideo_id());
        // Requests only the first comment page, with pg 1 and an empty last_comment_id, from a
        // signed parameter map built from these values.
        baseParams.put("last_comment_id", "");
        baseParams.put("pg", "1");
        Map<String, String> signedMap = CommentParams.getSignedMap(baseParams);
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_COMMENT_LIST), signedMap, new YLICallBack<CommentListEntity>() {
            @Override
            public void onSuccess(CommentListEntity data) {
                // The total comment_num is stored and the row refreshed only when both the data
                // and its comments list are present.
                if (data.getData() != null && data.getData().getComments() != null) {
                    mediaInfo.setComment_num(data.getData().getComment_num());
                    presenter.refreshComment(position);
                }
            }

            @Override
            public void onError(int code, String msg, String errorMsg) {

            }

            @Override
            public void onErrorWithInfo(int code, String msg, String errorMsg, String url, String params) {

            }
        });

    }

    /**
     * 当前列表的所有视频信息
     */
    public List<MediaInfo> getAllVideos() {
        List<MediaInfo> allVideos = new ArrayList<>();
        //汇总所有话题下的视频
        TopicList topicList = getTopicList();
        // Videos from each topic are appended in topic order, and topics without a list are
        // skipped. With no topic list, the result is empty.
        if (topicList != null && topicList.getTopicList() != null) {
            for (TopicList.TopicEntity item : topicList.getTopicList()) {
                if (item.getVideo_list() != null) {
                    allVideos.addAll(item.getVideo_list());
                }

            }
        }
        return allVideos;
    }


    /**
     * Empty hook that selectPosition calls on the play model, so an overriding subclass can react
     * to each new selection.
     */
    public void onVideoSelected(int position, MediaInfo video) {

    }

    /**
     * 是否有话题
     */
    public boolean hasTopics() {
        TopicList item = getTopicList();
        return (item != null && item.getTopicList() != null && !item.getTopicList().isEmpty());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The play model is destroyed after the base cleanup, when one was created.
        if (playModel != null) playModel.onDestroy();
    }
}
