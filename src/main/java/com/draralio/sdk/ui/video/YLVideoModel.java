/*
 * Keeps the detail page's current video and its related list, and fetches from the content server
 * what the page shows around that video: the full detail, the creator with follow state, and the
 * related videos. It also sends the follow and like taps. Every fetched answer is matched against
 * mediaInfo by video_id through isCurrent, so setMediaInfo must run before the requests; an answer
 * for a video the page has left is dropped. Related answers refill relatedList in place before the
 * presenter inserts ads. Follow state from the creator answer survives the detail answer replacing
 * mediaInfo, whichever of the two arrives first.
 */
package com.draralio.sdk.ui.video;

import android.text.TextUtils;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.YLDataRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the video detail page: the video (its detail from the content server), its creator and
 * its related videos, into which the presenter inserts the related ads. Answers for a video the
 * page no longer shows are dropped.
 */
public class YLVideoModel extends YLModel<YLVideoPresenter> {

    private static final String TAG = "YL_VIDEO";

    /**
     * The video the page shows now. setMediaInfo sets it when the page opens and the detail answer
     * replaces it. While it is null, isCurrent is false and every answer is dropped.
     */
    private MediaInfo mediaInfo;
    /** Related videos and related ad engines, in list order; the related list's adapter shows it. */
    private final List relatedList = new ArrayList();

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * Returns the live list, not a copy, so an adapter holding it sees each in-place refill.
     */
    public List getRelatedList() {
        return relatedList;
    }

    /**
     * The related videos; the related ads are put among them and the page shows the list.
     */
    public void requestRelated(final MediaInfo media) {
        if (media == null) {
            return;
        }
        Map<String, String> params = videoParams(media);
        // Only the first page is asked for. The list is replaced, never appended to.
        params.put("pg", "1");
        requestData(Urls.getCommonUrl(Path.VIDEO_RELATE), params, new YLCallBack<MediaList>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(MediaList list) {
                // Example: the page opens video A and asks for its related list, then moves on to
                // B through setMediaInfo. A's answer then compares A with B and stops here,
                // leaving B's list untouched.
                if (!isCurrent(media)) {
                    return;
                }
                // The list is cleared even when the answer has no data, so the page never shows
                // the previous video's related items. A failed request, by contrast, only logs and
                // keeps the old list.
                relatedList.clear();
                if (list.getData() != null) {
                    relatedList.addAll(list.getData());
                }
                // Ads are inserted before the page is told to show, so the adapter never draws the
                // list without them.
                presenter.insertRelateAds(relatedList);
                presenter.showMediaInfo(mediaInfo);
            }

            @Override
            public void onError(int code, String msg, String data) {
                FSLogcat.e(TAG, "related of " + media.getVideo_id() + ": " + code + " " + msg);
            }
        });
    }

    /**
     * The creator with the user's follow state.
     */
    public void requestCpInfo(final MediaInfo media) {
        if (media == null || media.getProvider() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The creator's id comes from the media the request was made for, not from the current
        // mediaInfo.
        params.put("cp_id", media.getProvider().getId());
        requestData(Urls.getCommonUrl(Path.CP_INFO), params, new YLCallBack<Provider>() {
            @Override
            public void onSuccess(Provider provider) {
                if (!isCurrent(media)) {
                    return;
                }
                // Only the follow flag is copied into the current media's provider, so follow()
                // later flips the server's state rather than a stale one.
                if (mediaInfo.getProvider() != null) {
                    mediaInfo.getProvider().setFollowd(provider.isFollowd());
                }
                presenter.updateProvider(provider);
            }

            @Override
            public void onError(int code, String msg, String data) {
                FSLogcat.e(TAG, "cp of " + media.getVideo_id() + ": " + code + " " + msg);
            }
        });
    }

    /**
     * The video's detail replaces the media the page was opened with; the player is refreshed when
     * the detail brings another play address.
     */
    public void requestDetail(final MediaInfo media) {
        if (media == null) {
            presenter.showNoData();
            return;
        }
        requestData(Urls.getCommonUrl(Path.VIDEO_DETAIL), videoParams(media), new YLCallBack<MediaInfo>() {
            @Override
            public void onSuccess(MediaInfo detail) {
                if (!isCurrent(media)) {
                    return;
                }
                if (TextUtils.isEmpty(detail.getVideo_id())) {
                    presenter.showNoData();
                    return;
                }
                // Compared before mediaInfo is replaced. Example: opened with play address X, the
                // detail brings Y, so the player is refreshed; if the detail brings X again, the
                // player is left alone.
                boolean newUrl = !TextUtils.equals(mediaInfo.getUrl(), detail.getUrl());
                // The creator's follow state comes from the cp-info answer, which may come first.
                if (detail.getProvider() != null && mediaInfo.getProvider() != null) {
                    detail.getProvider().setFollowd(mediaInfo.getProvider().isFollowd());
                }
                // From here on, follow() and isCurrent work on the detail object.
                mediaInfo = detail;
                presenter.showMediaInfo(detail);
                if (newUrl) {
                    presenter.refreshPlayer();
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                if (isCurrent(media)) {
                    // The video id is passed so a retry can ask again for the same video.
                    presenter.showNoNet(media.getVideo_id());
                }
            }
        });
    }

    /**
     * Follows the creator, or unfollows a followed one.
     */
    public void follow() {
        // The provider and its state are captured at tap time; the answer updates that same
        // object.
        final Provider provider = mediaInfo == null ? null : mediaInfo.getProvider();
        if (provider == null) {
            return;
        }
        // The state before the tap, as 1 or 0, goes to the server. The same flag picks which
        // failure toast is shown.
        final boolean followed = provider.isFollowd();
        YLDataRequest.REQUEST.followCp(provider.getId(), followed ? 1 : 0, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (!entity.isOk()) {
                    presenter.showToast(followed ? "取消关注失败" : "关注失败");
                    return;
                }
                // The local state flips only on an ok answer. An error or a not-ok answer keeps it
                // and shows the toast instead.
                provider.setFollowd(!followed);
                presenter.updateProvider(provider);
                // onFollowSuccess runs only when this tap followed the creator, not when it
                // unfollowed.
                if (!followed) {
                    presenter.onFollowSuccess(provider);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                presenter.showToast(followed ? "取消关注失败" : "关注失败");
            }
        });
    }

    /**
     * Sends the like tap of a signed-in user (the media's like state before the tap).
     */
    public void like(final MediaInfo media) {
        // Nothing local changes here; the answer is only logged.
        YLDataRequest.REQUEST.likeVideo(media.getVideo_id(), media.getIsLike(), new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                FSLogcat.d(TAG, "like of " + media.getVideo_id() + " sent");
            }

            @Override
            public void onError(int code, String msg, String data) {
                FSLogcat.e(TAG, "like of " + media.getVideo_id() + ": " + code + " " + msg);
            }
        });
    }

    private boolean isCurrent(MediaInfo media) {
        // Ids are compared with TextUtils.equals, so two null ids count as the same video.
        return mediaInfo != null && TextUtils.equals(media.getVideo_id(), mediaInfo.getVideo_id());
    }

    private static Map<String, String> videoParams(MediaInfo media) {
        // A fresh map each call, so the page key added by requestRelated never reaches the detail
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("video_id", media.getVideo_id());
        return params;
    }
}
