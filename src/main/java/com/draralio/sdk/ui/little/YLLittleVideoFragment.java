/*
 * Runs the vertical pager of little videos: a RecyclerView with a snap helper shows one item per
 * screen. When scrolling stops, the first fully visible position goes to the presenter, and play()
 * moves the single player engine into that page. Videos and ads share one multi-type adapter.
 * Taps, refresh, load-more and the topic panel are forwarded to the presenter, which drives the
 * view back through the public show, update and enable methods. The fragment listens for creator
 * follow changes on YLEventEngine from initView until onDestroyView, and it pauses or resumes the
 * player as it is hidden or shown.
 */
package com.draralio.sdk.ui.little;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener;
import com.draralio.sdk.common.ui.widget.jelly.RefreshLayout;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.AbsYLPlayerUI;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.dialog.CommentDialog;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.event.CpFollowEvent;
import com.draralio.sdk.ui.feed.FeedAdHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;

/**
 * The vertical little-video pager: one video (or ad) per screen, the one that settles plays.
 * Pull down refreshes, pull up loads more, each only where the page type allows it.
 */
public class YLLittleVideoFragment extends YLBaseFragment<YLLittleVideoPresenter> {

    public YLMultiRecycleAdapter adapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public YLAdManager adManager;
    /**
     * Created once in initView; every page shares it, and it is released in onDestroyView.
     */
    public YLMultiPlayerEngine playerEngine;
    private LoadingView loadingView;
    private FrameLayout adContainer;
    private TextView topicView;
    private TextView topicTitle;
    /**
     * Both start enabled; while one is false, the matching pull gesture only closes the refresh
     * layout.
     */
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;

    public static YLLittleVideoFragment newInstance(LittlePageConfig config) {
        YLLittleVideoFragment fragment = new YLLittleVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(YLLittleVideoActivity.PAGE_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated without a parent; initView casts this root to FrameLayout for the player
        // engine, so the layout's root must be a FrameLayout.
        return inflater.inflate(R.layout.yl_fragment_little_video, null);
    }

    @Override
    public void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.little_recycler);
        refreshLayout = contentView.findViewById(R.id.little_refresh);
        loadingView = contentView.findViewById(R.id.little_loading);
        adContainer = contentView.findViewById(R.id.little_ad_container);
        topicView = contentView.findViewById(R.id.little_topic);
        topicTitle = contentView.findViewById(R.id.little_topic_title);
        // Vertical by default; with the PagerSnapHelper each fling settles on exactly one page.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adManager = YLAdManager.with(this);
        // One engine serves the whole pager, rooted in the content view; play() gives it the
        // current page's container each time.
        playerEngine = new YLMultiPlayerEngine((FrameLayout) contentView);
        // This controller draws nothing: an empty view with no id, there only to hear play state
        // changes.
        playerEngine.withController(new AbsYLPlayerUI() {
            @Override
            public View OnCreateView(ViewGroup parent) {
                rootView = new View(parent.getContext());
                return rootView;
            }

            @Override
            public int getRootID() {
                return View.NO_ID;
            }

            @Override
            public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
                // Only completion is handled here; the presenter decides what comes next.
                if (newState == PlayerState.COMPLETE) presenter.onVideoCompleted();
            }
        });
        // MediaInfo items get a LittleVideoViewHolder page, and IAdEngine items get a FeedAdHolder
        // built on yl_little_ad_item.
        adapter = new YLMultiRecycleAdapter().itemAdapter(
                new YLRecycleAdapter<MediaInfo>().itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new LittleVideoViewHolder(context, parent);
                    }
                }).clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View itemView, int position, MediaInfo data) {
                        // Only video pages report taps; the ad adapter has no click listener.
                        presenter.onItemClick(itemView, position, data);
                    }
                }),
                new YLRecycleAdapter<IAdEngine>().itemCreator(new IViewHolderCreator<IAdEngine>() {
                    @Override
                    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new FeedAdHolder(context, parent, R.layout.yl_little_ad_item);
                    }
                }));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Computed on every state change but used only once idle. It is -1 while no item
                // is fully visible, and that case is skipped.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0) {
                    // This also fires when a drag settles back on the same page, so the presenter
                    // can receive the current position again.
                    presenter.onPositionChanged(position);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When refresh is off, the pull is closed at once so the indicator does not stay
                // open.
                if (refreshEnable) presenter.resetAndLoad();
                else refreshLayout.close();
            }

            @Override
            public void onLoadMore() {
                // Load-more is switched by updateLoadState from the server's has-more answer.
                if (loadMoreEnable) presenter.loadMore();
                else refreshLayout.close();
            }
        });
        topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopic();
            }
        });
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        YLEventEngine.getDefault().register(this);
    }

    /** The follow state of a creator changed (here or on another page). */
    public void onEvent(CpFollowEvent event) {
        // Passes the presenter's current position together with the event's creator; which pages
        // change is left to the presenter.
        presenter.onFollowChanged(presenter.getPosition(), event.provider);
    }

    /** Plays the media on its page; a page without media (an ad) stops the player. */
    public void play(int position, MediaInfo media) {
        // Null when that page is not laid out; the player then stops, the same as for an ad page.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (media == null || !(holder instanceof LittleVideoViewHolder)) {
            playerEngine.stop();
            return;
        }
        // The engine plays in this page's container, with the cover view id little_cover and
        // STYLE_MATCH.
        playerEngine.play(media, ((LittleVideoViewHolder) holder).playerContainer, R.id.little_cover, PlayerStyle.STYLE_MATCH);
    }

    public void showLoading() {
        loadingView.show();
    }

    public void hideLoading() {
        // Hides by showing the DISMISS type.
        loadingView.show(LoadingView.Type.DISMISS);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void updateLoadState(boolean isLoading, boolean isHasMore) {
        if (isLoading) showLoading();
        else hideLoading();
        // Load-more follows whether the server has more pages; refresh is left as it is.
        setLoadMoreEnable(isHasMore);
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /** The title of the topic the current video belongs to (TOPIC pages). */
    public void updateTopicTitle() {
        // Prefers the topic that holds the current video, then the presenter's current topic; with
        // neither, the title keeps its previous text and visibility.
        TopicList.TopicEntity topic = presenter.findTopicOfCurrent();
        if (topic == null) topic = presenter.getCurrentTopic();
        if (topic == null) return;
        topicTitle.setText(topic.getTitle());
        topicTitle.setVisibility(View.VISIBLE);
    }

    /** The topic panel with a topic of the list, opening its topic page on a tap. */
    public void showTopicView() {
        // Prefers the current topic, otherwise a random one from the list; with none, the panel
        // keeps its current state.
        TopicList.TopicEntity topic = presenter.getCurrentTopic() != null ? presenter.getCurrentTopic() : presenter.randomTopic();
        if (topic == null) return;
        topicView.setText(topic.getTitle());
        topicView.setVisibility(View.VISIBLE);
    }

    public void hideTopicView() {
        topicView.setVisibility(View.GONE);
    }

    private void openTopic() {
        // The new TOPIC page gets all the videos loaded here, plus the topic list as extra.
        LittlePageConfig config = new LittlePageConfig().setLittleType(YLLittleType.TOPIC)
                .setMediaList(presenter.getAllVideos());
        config.extra = presenter.getTopicList();
        // The new page starts from the first video of the topic.
        config.nowVideoId = presenter.getTopicFirstVideoId();
        YLLittleVideoActivity.start(getActivity(), config);
    }

    public void showComment(int position, MediaInfo media) {
        // The comment type comes from PlayerConfig and is 0 unless the host set one.
        new CommentDialog(getActivity(), getChildFragmentManager(), media.getVideo_id(),
                PlayerConfig.getInstance().getCommentType(), media.getComment_num()).show();
    }

    /** Opens a RELATE page of the videos related to this one. */
    public void showRelate(String videoId) {
        LittlePageConfig config = new LittlePageConfig().setLittleType(YLLittleType.RELATE);
        // YLLittleRelateModel sends this id as video_id.
        config.nowVideoId = videoId;
        YLLittleVideoActivity.start(getActivity(), config);
    }

    /** The end of a RELATE page goes on to the videos related to its last one. */
    public void toRelate() {
        MediaInfo media = presenter.getCurrentMedia();
        // With no current media, nothing opens.
        if (media != null) showRelate(media.getVideo_id());
    }

    @Override
    public void onShow(boolean isVisibleToUser) {
        super.onShow(isVisibleToUser);
        // Guards against a call that comes before initView has created the engine.
        if (playerEngine == null) return;
        if (isVisibleToUser) playerEngine.resume();
        else playerEngine.pause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters first, so no follow event reaches the presenter while the player is being
        // released.
        YLEventEngine.getDefault().unregister(this);
        // The engine is not reused; a new view gets a fresh engine from initView.
        playerEngine.release();
        super.onDestroyView();
    }
}
