/*
 * Presenter for a video detail screen that links a YLVideoFragment view with a YLVideoModel
 * holding the current MediaInfo. It first reads the media and a show-comment flag from the
 * fragment arguments, then sets up the ad engines, loads related, provider and detail data, and
 * optionally opens comments. Clicks on the provider, comment, like, share and follow views come
 * through onClick and become model calls, host callbacks, events and user-event reports. Most view
 * access goes through doUITask.
 */
package com.draralio.sdk.ui.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;


import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.dialog.CommentDialog;
import com.draralio.sdk.ui.event.CpFollowEvent;
import com.draralio.sdk.ui.event.FollowStateEvent;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.event.LittleLikeEvent;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.io.Serializable;
import java.util.List;

public class YLVideoPresenter extends YLPresenter<YLVideoFragment, YLVideoModel> {

    /**
     * Set from the "show_comment" argument; initData checks it after loading to open the comment
     * dialog.
     */
    public boolean showComment;
    public IYLAdEngine collEngine;
    public IYLAdEngine bannerEngine;
    public IYLAdEngine expressBannerEngine;
    public IYLAdEngine interstitialEngine;
    /**
     * Used only for related-list ads in insertRelateAds; playerAdManager is a separate instance
     * bound to the player container.
     */
    public YLAdManager adManager;
    public YLAdManager playerAdManager;
    public IYLAdEngine preEngine;
    public IYLAdEngine postEngine;
    public IYLAdEngine pauseEngine;

    public IYLAdEngine getPauseEngine() {
        return pauseEngine;
    }

    public MediaInfo getMediaInfo() {
        return model.getMediaInfo();
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        // Runs as a UI task because it reads the fragment's arguments through the ui reference.
        doUITask(new Runnable() {
            @Override
            public void run() {
                Bundle args = ui.get().getArguments();
                if (args != null) {
                    Serializable data = args.getSerializable("data");
                    // The instanceof test skips a missing or wrongly typed "data" value, leaving
                    // the model's media unchanged.
                    if (data instanceof MediaInfo) {
                        saveMediaInfo((MediaInfo) data);
                    }
                    showComment = args.getBoolean("show_comment");
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Two managers are built from the same fragment, so related-list ads and
                // player-area ads are reset and filled independently.
                adManager = YLAdManager.with(ui.get());
                playerAdManager = YLAdManager.with(ui.get());
                ViewGroup playerContainer = ui.get().rootView.findViewById(R.id.feed_player_container_inner);
                playerAdManager = playerAdManager.playerContainer(playerContainer);
                collEngine = playerAdManager.getEngine(YLAdConstants.AdName.COLL, "");
                collEngine.request(ui.get().getCollContainer());
                bannerEngine = playerAdManager.getEngine(YLAdConstants.AdName.BANNER, "");
                bannerEngine.request(ui.get().getBannerContainer());
                expressBannerEngine = playerAdManager.getEngine(YLAdConstants.AdName.EXPRESS_BANNER, "");
                expressBannerEngine.request(ui.get().getExpressBannerContainer());
                // 插屏广告
                interstitialEngine = playerAdManager.getEngine(YLAdConstants.AdName.PLAYER_INTERSTITIAL, "");
                interstitialEngine.request(ui.get().getInterstitialContainer());
                // Pre-roll, post-roll and pause engines are created only when an ad config exists
                // for their name, so these fields and their getters can stay null.
                if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PRE_PLAYER.value) != null) {
                    preEngine = playerAdManager.getEngine(YLAdConstants.AdName.PRE_PLAYER, "");
                }
                if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.POST_PLAYER.value) != null) {
                    postEngine = playerAdManager.getEngine(YLAdConstants.AdName.POST_PLAYER, "");
                }
                if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PAUSE_PLAYER.value) != null) {
                    pauseEngine = playerAdManager.getEngine(YLAdConstants.AdName.PAUSE_PLAYER, "");
                }

                // The fragment is told the engines are ready before the model refresh starts.
                ui.get().onAdEnginesReady();
                refreshModel();

                if (showComment) {
                    // When showComment is true this passes false, so showComments skips the host
                    // comment callbacks and goes straight to the built-in dialog.
                    showComments(!showComment);
                }
            }
        });
    }

    /**
     * Pushes the stored media to the view, then starts three model requests, each given that same
     * media.
     */
    public void refreshModel() {
        ui.get().setMediaInfo(model.getMediaInfo());
        model.requestRelated(model.getMediaInfo());
        model.requestCpInfo(model.getMediaInfo());
        model.requestDetail(model.getMediaInfo());
    }

    public boolean hasAlbum() {
        return model.getMediaInfo() != null
                && model.getMediaInfo().getAlbumInfo() != null;
    }

    public List getRelatedList() {
        return model.getRelatedList();
    }

    public void insertRelateAds(final List ads) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // A null manager means initData has not run yet, and the ads are dropped;
                // otherwise earlier related ads are cleared before the new list is inserted.
                if (adManager != null) {
                    adManager.reset();
                    adManager.insertEngineByName(YLAdConstants.AdName.RELATE, ads);
                }
            }
        });
    }

    public void saveMediaInfo(MediaInfo info) {
        model.setMediaInfo(info);
    }

    public void showMediaInfo(final MediaInfo media) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateMediaInfo(media);
            }
        });
    }

    public void updateProvider(final Provider provider) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateProvider(provider);
            }
        });
    }

    public void showNoNet(String youlanId) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().showLoading(LoadingView.Type.NONET);
            }
        });
    }

    /**
     * Picks the action by the clicked view's id; any other id does nothing.
     */
    public void onClick(final View v, int heart) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (v.getId() == R.id.ui_video_cp_h) {
                    openCp();
                } else if (v.getId() == R.id.layout_comment) {
                    showComments(true);
                } else if (v.getId() == R.id.layout_praise) {
                    toggleLike();
                } else if (v.getId() == R.id.layout_share) {
                    share(v);
                } else if (v.getId() == R.id.bt_video_follow) {
                    follow();
                }
            }
        });
    }

    public void showNoData() {
        // Unlike the other view updates, this calls the fragment directly instead of posting
        // through doUITask.
        ui.get().showLoading(LoadingView.Type.NODATA);
    }

    public void refreshPlayer() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().refreshPlayer();
            }
        });
    }

    public void onTextReceived(String txt) {

    }

    private void follow() {
        model.follow();
        if (getMediaInfo() != null) {
            // The last argument is 1 here and 0 for the provider, share and comment reports.
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW,
                    getMediaInfo().getProvider().getId(),
                    getMediaInfo().getVideo_id(),
                    1);
        }
    }

    public void onFollowSuccess(Provider provider) {
        // Posts both a provider-specific follow event and a general follow-state event so other
        // screens can update.
        showToast("关注成功");
        YLEventEngine.getDefault().post(new CpFollowEvent(provider));
        YLEventEngine.getDefault().post(new FollowStateEvent());
    }

    private void openCp() {
        if (getMediaInfo() != null) {
            CpDetailActivity.start(ui.get().getActivity(), getMediaInfo().getProvider(), 1);
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_CP,
                    getMediaInfo().getProvider().getId(),
                    getMediaInfo().getVideo_id(),
                    0);
        }
    }

    private void toggleLike() {
        if (FeedConfig.getInstance().getLikeCallback() != null
                && getMediaInfo() != null) {
            // The host callback gets the state the like is moving to, the negation of the current
            // flag, before the local media changes.
            FeedConfig.getInstance().getLikeCallback().onLike(getMediaInfo().getVideo_id(), !getMediaInfo().isLike());
        }
        if (getMediaInfo() == null) return;
        // The model request runs only for a logged-in user, but the local count and flag below
        // flip either way.
        if (YLUser.getInstance().isLogin()) {
            model.like(getMediaInfo());
        }
        // Example: like_num 10 and not liked becomes 11 with isLike 1; liking again returns it to
        // 10 with isLike 0.
        if (getMediaInfo().isLike()) {
            getMediaInfo().setLike_num(getMediaInfo().getLike_num() - 1);
            getMediaInfo().setIsLike(0);
        } else {
            getMediaInfo().setLike_num(getMediaInfo().getLike_num() + 1);
            getMediaInfo().setIsLike(1);
        }
        showMediaInfo(getMediaInfo());
        YLEventEngine.getDefault().post(new LittleLikeEvent(getMediaInfo()));
        if (getMediaInfo() != null) {
            // With isLike kept at 0 or 1 by the branch above, the modulo reports 1 after a like
            // and 0 after an unlike.
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE,
                    getMediaInfo().getProvider().getId(),
                    getMediaInfo().getVideo_id(),
                    getMediaInfo().getIsLike() % 2);
        }
    }

    private void share(View anchorView) {
        if (PlayerConfig.getInstance().getShareCallback() != null) {
            // The share callback receives the media even when it is null; only the report below
            // needs non-null media.
            PlayerConfig.getInstance().getShareCallback().onShare(anchorView.getContext(), getMediaInfo());
        }

        if (getMediaInfo() != null) {
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_SHARE,
                    getMediaInfo().getProvider().getId(),
                    getMediaInfo().getVideo_id(),
                    0);
        }

    }

    /**
     * Resets and re-requests the three container-bound ads; interstitial and player engines are
     * left alone. The null checks make it a no-op before initData.
     */
    public void refreshAds() {
        if (collEngine != null) {
            collEngine.reset();
            collEngine.request(ui.get().getCollContainer());
        }
        if (bannerEngine != null) {
            bannerEngine.reset();
            bannerEngine.request(ui.get().getBannerContainer());
        }
        if (expressBannerEngine != null) {
            expressBannerEngine.reset();
            expressBannerEngine.request(ui.get().getExpressBannerContainer());
        }
    }

    private void showComments(boolean focus) {
        // With focus, the host is told about the click first. If onCommentShow returns true, the
        // host has handled display and the dialog is not opened.
        if (focus) {
            if (FeedConfig.getInstance().getCommentCallback() != null && getMediaInfo() != null) {
                FeedConfig.getInstance().getCommentCallback().onCommentClick(getMediaInfo().getVideo_id());
            }
            if (FeedConfig.getInstance().getCommentCallback() != null
                    && getMediaInfo() != null
                    && FeedConfig.getInstance().getCommentCallback().onCommentShow(getMediaInfo().getVideo_id())) {
                return;
            }
        }
        // The dialog needs a fragment manager and media; without either, nothing is reported or
        // shown.
        if (ui.get().getFragmentManager() != null && getMediaInfo() != null) {
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_COMMENT,
                    getMediaInfo().getProvider().getId(),
                    getMediaInfo().getVideo_id(),
                    0);
            new CommentDialog(ui.get().getActivity(),
                    ui.get().getFragmentManager(),
                    getMediaInfo().getVideo_id(),
                    PlayerConfig.getInstance().getCommentType(),
                    0).show();
        }
    }

    /**
     * Null when no pre-player ad config existed at initData time.
     */
    public IYLAdEngine getPreEngine() {
        return preEngine;
    }

    /**
     * Null when no post-player ad config existed at initData time.
     */
    public IYLAdEngine getPostEngine() {
        return postEngine;
    }

}
