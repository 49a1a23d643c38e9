/*
 * Shows a vertically scrolling feed that mixes media cards, ad cards and a loading footer, with
 * one player engine that moves into whichever card is selected. initView wires up the loading
 * view, the pull-to-refresh layout, the recycler view and the player, and gives the adapter the
 * list returned by presenter.getMediaList(). The model changes that list, and the presenter then
 * sends the adapter its notifications. Scroll-idle, click and detach events all feed into
 * presenter.selectPosition, and the model calls back through the presenter into playMedia, which
 * attaches the player to the chosen card's cover container. Visibility changes pause or resume
 * playback, and onDestroyView releases the player.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IRecycleViewItemType;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener;
import com.draralio.sdk.common.ui.widget.jelly.RefreshLayout;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.player.ylplayer.engine.YLPlayerFactory;
import com.draralio.sdk.player.ylplayer.ui.HybridPlayerUI;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.feed.FeedAdHolder;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;
import com.draralio.sdk.ui.hybridfeed.card.GridMediaCardHolder;
import com.draralio.sdk.ui.hybridfeed.card.MediaCardHolder;
import com.draralio.sdk.ui.hybridfeed.card.WideMediaCardHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;

public final class HybridFeedFragment extends YLBaseFragment<HybridFeedPresenter> {

    /**
     * The point used to find the card to select: half the width across and one third of the height
     * down. It starts from the screen size (a 1080x1920 screen gives 540, 640), and initView
     * replaces it with recycler-relative values once the view is measured.
     */
    public int centerX = FSScreen.getScreenWidth() / 2;
    public int centerY = FSScreen.getScreenHeight() / 3;

    public RecyclerView recyclerView;
    public LoadingView loadingView;
    public RefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;

    /**
     * Combines the media and ad sub-adapters with a footer; the presenter calls
     * notifyDataSetChange and notifyItemRangeInsert on it after each load.
     */
    public YLMultiRecycleAdapter adapter;
    /**
     * One engine is shared by every card; playMedia moves it into the selected card's cover
     * container and stop hides playback.
     */
    public IYLPlayerEngine player;
    /**
     * Also handed to adManager in initView, so the ad manager and the player engine use the same
     * container.
     */
    public FrameLayout playerContainer;
    public YLAdManager adManager;
    /**
     * Assigned only when the adapter creates the footer view, so it stays null until the footer is
     * first bound, and showLoading checks for that.
     */
    public LoadingFooterHolder footerHolder;

    @Keep
    public static HybridFeedFragment newInstance() {
        return new HybridFeedFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflating with a null root means the layout's root attributes are not resolved against
        // any parent at this point.
        return inflater.inflate(R.layout.yl_fragment_hybrid_feed, null);
    }

    @Override
    public void initView(View contentView) {
        // Created first because the player container and presenter.applyMediaList both use this
        // manager.
        adManager = YLAdManager.with(this);
        loadingView = contentView.findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The full-screen loading state comes back before the reload, and onMediaLoaded or
                // showLoadError later replaces it.
                loadingView.show();
                if (null != presenter) presenter.requestReloadMedia();
            }
        });

        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends a reload (load type 1), which replaces the whole list and
                // then selects position 0.
                if (null != presenter) presenter.reloadMedia();
            }

            @Override
            public void onLoadMore() {
                // The model's loading flag drops this call if a request is already in flight.
                presenter.loadMore();
            }
        });

        recyclerView = contentView.findViewById(R.id.recycle_hybrid);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Posting runs after the first layout pass, when the measured size is known. For example,
        // a 1080x1500 recycler moves the probe to 540, 500.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                centerX = recyclerView.getMeasuredWidth() / 2;
                centerY = recyclerView.getMeasuredHeight() / 3;
            }
        });
        // initAdapter dereferences presenter to get the shared list, so the presenter must already
        // be attached when initView runs.
        initAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new HybridFeedItemDecoration());

        playerContainer = contentView.findViewById(R.id.player_container_inner);
        adManager.playerContainer(playerContainer);

        // The engine is built on playerContainer with the hybrid controller and a page tag, then
        // given a corner radius of 3.
        player = YLPlayerFactory.createCloudEngine(playerContainer).withController(new HybridPlayerUI()).setPage("PAGE_HYBRID");
        player.setRadius(3);
    }

    /**
     * When scrolling stops, this selects the card under the probe point. An ad's position is also
     * selected, and the model then plays nothing for it. A footer position falls outside the list,
     * so the model ignores it.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only delegates; all selection work waits for the idle state.
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View view = recyclerView.findChildViewUnder(centerX, centerY);
                if (view == null) return;
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder == null) return;
                // getAdapterPosition returns -1 (NO_POSITION) while an update is pending, and the
                // check below filters it out along with the current selection.
                final int current = viewHolder.getAdapterPosition();
                if (current >= 0 && current != presenter.getSelectedPosition()) {
                    presenter.selectPosition(current);
                }
            }
        }
    };

    /**
     * Cards come from presenter.getMediaType, which returns the media's video_type. Type 1 builds
     * a wide card, and every other value, including the 0 returned for null, builds a grid card.
     */
    private YLRecycleAdapter<MediaInfo> createMediaAdapter() {
        return new YLRecycleAdapter<MediaInfo>()
                .itemType(new IRecycleViewItemType<MediaInfo>() {
                    @Override
                    public int getItemTypeForDataPosition(MediaInfo mediaInfo, int position) {
                        return presenter.getMediaType(mediaInfo);
                    }
                })
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        if (viewType == 1) {
                            return new WideMediaCardHolder(context, parent);
                        }
                        return new GridMediaCardHolder(context, parent);
                    }
                })
                .viewAttachListener(new ViewAttachedToWindowListener() {
                    @Override
                    public void onViewAttachedToWindow(BaseViewHolder baseViewHolder) {
                        // playMedia hides the play icon on the card it plays in, so a card
                        // re-entering the window shows the icon again.
                        if (baseViewHolder instanceof MediaCardHolder) {
                            MediaCardHolder holder = (MediaCardHolder) baseViewHolder;
                            holder.playIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(BaseViewHolder baseViewHolder) {
                        // A detach while the list is idle is ignored; playback stops only when the
                        // card holding the current media leaves during a scroll or fling.
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;

                        // This is an identity comparison with the model's current media.
                        // selectPosition(-1) returns at the model's range check, so
                        // currentPosition and currentMedia keep their values.
                        if (presenter.getCurrentMedia() == baseViewHolder.getData()) {
                            player.stop();
                            presenter.selectPosition(-1);
                        }
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View itemView, int position, final MediaInfo data) {
                        // scrollItemToTop compares against the selected position, so it has to run
                        // before selectPosition updates that position.
                        scrollItemToTop(itemView, position);
                        presenter.selectPosition(position);
                        presenter.onItemClick(itemView, position, data);
                    }
                });
    }

    /**
     * scrollBy(0, top) scrolls by the card's offset from the recycler's top edge. A card at top
     * 420 scrolls up 420px to sit flush at the top, and a negative top scrolls back down. A click
     * on the already-selected position does not scroll.
     */
    private void scrollItemToTop(View itemView, int position) {
        if (position == presenter.getSelectedPosition()) {
            return;
        }
        if (null != itemView) {
            int top = itemView.getTop();
            recyclerView.scrollBy(0, top);
        }
    }

    /**
     * The media adapter and an ad adapter that builds FeedAdHolder cards from the hybrid ad layout
     * are combined with a footer, a preload number of 3 and a listener that asks the presenter for
     * more media.
     */
    private void initAdapter() {
        YLRecycleAdapter<MediaInfo> mediaAdapter = createMediaAdapter();
        YLRecycleAdapter<IAdEngine> adAdapter = new YLRecycleAdapter<IAdEngine>()
                .itemCreator(new IViewHolderCreator<IAdEngine>() {
                    @Override
                    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new FeedAdHolder(context, parent, R.layout.yl_hybrid_ad_item);
                    }
                });
        adapter = new YLMultiRecycleAdapter()
                .itemAdapter(mediaAdapter, adAdapter)
                .footCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // The holder is kept so showLoading can switch its style later, and it
                        // starts in LOADING.
                        footerHolder = new LoadingFooterHolder(context, parent);
                        footerHolder.setStyle(LoadingFooterHolder.Style.LOADING);
                        return footerHolder;
                    }
                })
                .preLoadNumber(3)
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public boolean hasMore() {
                        // Returns true unconditionally, so the preload listener keeps asking, and
                        // the end of the feed shows up only as the model's empty-page toast.
                        return true;
                    }

                    @Override
                    public void onLoadMore() {
                        presenter.requestMoreMedia();
                    }
                })
                .setDataList(presenter.getMediaList());
    }

    /**
     * Plays data in the card at currentPosition. It does nothing while the fragment is hidden or
     * the player is missing. It stops the player for null data, an empty video_id or a negative
     * position. Wide cards play in STYLE_16_9 and grid cards in STYLE_MATCH, inside their
     * coverContainer with iv_media_cover as the anchor view id. Other holder types, such as ads,
     * leave the player untouched.
     */
    public void playMedia(int currentPosition, MediaInfo data) {
        if (!isShow() || player == null) {
            FSLogcat.e("YL_BaseFrag", "当前状态：" + isShow());
            return;
        }

        if (null == data || TextUtils.isEmpty(data.getVideo_id()) || currentPosition < 0) {
            player.stop();
            return;
        }

        // Returns null when the card at that position is not laid out, for example off-screen or
        // before the first layout after a data change, and the else branch only logs this.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (null != viewHolder) {
            if (viewHolder instanceof WideMediaCardHolder) {
                WideMediaCardHolder holder = (WideMediaCardHolder) viewHolder;
                player.play(data, holder.coverContainer, R.id.iv_media_cover, PlayerStyle.STYLE_16_9);
                holder.playIcon.setVisibility(View.GONE);
            } else if (viewHolder instanceof GridMediaCardHolder) {
                GridMediaCardHolder holder = (GridMediaCardHolder) viewHolder;
                player.play(data, holder.coverContainer, R.id.iv_media_cover, PlayerStyle.STYLE_MATCH);
                holder.playIcon.setVisibility(View.GONE);
            }
        } else {
            FSLogcat.e("YL_BaseFrag", "播放错误：" + isShow() + "  current:" + currentPosition);
        }
    }

    /**
     * Both types also update the footer: NONET switches it to the no-network style and DISMISS
     * puts back the loading spinner. Any other type changes only the full-screen loading view.
     */
    public void showLoading(LoadingView.Type type) {
        if (null != loadingView) {
            loadingView.show(type);
        }
        if (null != footerHolder) {
            if (type == LoadingView.Type.NONET) {
                footerHolder.setStyle(LoadingFooterHolder.Style.NO_NET);
            } else if (type == LoadingView.Type.DISMISS) {
                footerHolder.setStyle(LoadingFooterHolder.Style.LOADING);
            }
        }
    }

    public void closeRefreshLayout() {
        if (null != refreshLayout) {
            refreshLayout.close();
        }
    }

    @Override
    public void onShow(boolean isVisibleToUser) {
        super.onShow(isVisibleToUser);
        if (isVisibleToUser) {
            resumePlayerIfNeeded();
        } else {
            pausePlayer();
        }
    }

    /**
     * If checkResume accepts the current media and the player view is either absent or still
     * inside playerContainer, nothing more is done. Otherwise playMedia re-attaches the player to
     * the selected card.
     */
    private void resumePlayerIfNeeded() {
        if (player.checkResume(presenter.getCurrentMedia())) {
            if (player.getCurrentPlayerView() == null || player.getCurrentPlayerView().getParent() == playerContainer) {
                return;
            }
        }
        playMedia(presenter.getSelectedPosition(), presenter.getCurrentMedia());
    }

    private void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is created in initView, so this release assumes initView has run for this
        // view.
        player.release();
    }
}
