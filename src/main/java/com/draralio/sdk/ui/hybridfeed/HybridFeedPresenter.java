/*
 * Sits between the fragment and the model: it forwards list, selection and load requests to the
 * model, and runs the model's callbacks on the UI through doUITask. After a reload it notifies a
 * full data change and then selects position 0, so the first card starts playing. After load-more
 * it notifies only the inserted range. Item clicks open either a provider detail page or a player
 * page, depending on the view clicked and the media's video_type.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;

import java.util.ArrayList;
import java.util.List;

public class HybridFeedPresenter extends YLPresenter<HybridFeedFragment, HybridFeedModel> {

    public int getMediaType(MediaInfo mediaInfo) {
        // A null media maps to 0, which the fragment renders as a grid card.
        return mediaInfo != null ? mediaInfo.getVideo_type() : 0;
    }

    public void applyMediaList(final List<MediaInfo> list, final boolean reset) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // A reset clears the ad manager before the fresh page is inserted, so a reload
                // starts ad placement from scratch.
                if (reset) ui.get().adManager.reset();
                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.FEED, list);
            }
        });
    }

    public MediaInfo getCurrentMedia() {
        return model.getCurrentMedia();
    }

    public void selectPosition(int position) {
        model.selectPosition(position);
    }

    public void playMedia(final int position, final MediaInfo data) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().playMedia(position, data);
            }
        });
    }

    /**
     * reload tells whether the whole list was replaced; start and scope give the appended range
     * when it was not.
     */
    public void onMediaLoaded(final boolean reload, final int start, final int scope) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().closeRefreshLayout();
                ui.get().showLoading(LoadingView.Type.DISMISS);
                if (reload) {
                    ui.get().adapter.notifyDataSetChange();
                    // Posting to the recycler view defers selection until after the layout caused
                    // by the data change, so playMedia can find a view holder for position 0.
                    ui.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            selectPosition(0);
                        }
                    });
                } else {
                    ui.get().adapter.notifyItemRangeInsert(start, scope);
                }
            }
        });
    }

    /**
     * A click on the provider avatar opens the provider detail page when the provider has a
     * non-empty id and returns true. Every other click, including an avatar without a provider id,
     * opens a player page and returns false.
     */
    public boolean onItemClick(View view, int position, final MediaInfo data) {
        // 点击头像事件，跳转 CP 详情页面
        if (view.getId() == R.id.iv_cp_head) {
            boolean canClick = data.getProvider() != null && !TextUtils.isEmpty(data.getProvider().getId());
            if (canClick) {
                // video_type 2 gives cpType 2, and any other value, such as 1 or 0, gives cpType
                // 1.
                int cpType = data.getVideo_type() != 2 ? 1 : 2;
                CpDetailActivity.start(ui.get().getActivity(), data.getProvider(), cpType);
                return true;
            }
        }

        doUITask(new Runnable() {
            @Override
            public void run() {
                // Type 1 opens through FeedConfig; any other type opens the little-video page with
                // a one-item list holding only this media.
                if (data.getVideo_type() == 1) {
                    FeedConfig.jump(ui.get().getActivity(), data);
                } else {
                    List<MediaInfo> mediaList = new ArrayList<>();
                    mediaList.add(data);
                    LittlePageConfig config = new LittlePageConfig();
                    config.setLittleType(YLLittleType.KS).setMediaList(mediaList);
                    YLLittleVideoActivity.start(ui.get().getActivity(), config);
                }
            }
        });
        return false;
    }

    @Override
    public void initData() {
        // The first load uses the refresh type (2), and pull-to-refresh later uses the reload type
        // (1).
        model.refreshMedia();
    }


    public int getSelectedPosition() {
        // This is -1 until something is selected, which lets scrollItemToTop and the scroll
        // listener compare against it.
        return model.currentPosition;
    }

    public java.util.List<Object> getMediaList() {
        return model.getMediaList();
    }

    public void loadMore() {
        // Same path as the preload listener, so both are limited by the model's loading flag.
        requestMoreMedia();
    }

    public void requestMoreMedia() {
        model.loadMoreMedia();
    }

    public void showLoadError() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().closeRefreshLayout();
                ui.get().showLoading(LoadingView.Type.NONET);
            }
        });
    }

    public void reloadMedia() {
        // Alias used by pull-to-refresh, while the retry button calls requestReloadMedia directly.
        requestReloadMedia();
    }

    public void requestReloadMedia() {
        model.reloadMedia();
    }

}
