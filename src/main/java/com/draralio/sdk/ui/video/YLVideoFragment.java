/*
 * Shows one video at a time on the detail page. setMediaInfo loads the cover, details and creator
 * and starts the player, and updateMediaInfo rebinds the details after later loads. A tap on a
 * related card swaps the page's video through the presenter. The presenter holds the current
 * MediaInfo, the related list and the ad engines, and this fragment reads them back for playback,
 * rebinding and player-roll ads. Player state changes drive the pause and post-roll overlay, and
 * visibility changes pause or resume the player.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.player.ylplayer.engine.YLPlayerFactory;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.feed.FeedAdHolder;
import com.draralio.sdk.ui.hybridfeed.card.MediaCardHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.engine.IYLAdEngine;

/**
 * Video detail page: the video plays at the top with the PGC controls, below it the title, the
 * creator, like/comment/share, the display ads and the related videos (with related ads). A tap
 * on a related video shows it on this page.
 */
public class YLVideoFragment extends YLBaseFragment<YLVideoPresenter> implements View.OnClickListener {

    public View rootView;
    public FrameLayout playerContainer;
    /**
     * Created once in initView and released in onDestroyView.
     */
    public IYLPlayerEngine player;
    public FrameLayout playerAdContainer;
    /** The player-roll engine last shown in playerAdContainer. */
    public IYLAdEngine playerAd;
    public ImageView cover;
    public TextView title;
    public ImageView cpHead;
    public TextView cpName;
    public TextView followBt;
    public TextView praise;
    public TextView comment;
    public RecyclerView relateList;
    public YLMultiRecycleAdapter adapter;
    public LoadingView loadingView;

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_video, null);
    }

    @Override
    public void initView(View contentView) {
        rootView = contentView;
        playerContainer = contentView.findViewById(R.id.feed_player_container_inner);
        View playerBox = contentView.findViewById(R.id.player_box);
        ViewGroup.LayoutParams params = playerBox.getLayoutParams();
        // Gives a 16:9 box: the width times 9 divided by 16, for example 1080 px becomes 607 px
        // through integer division.
        params.height = FSScreen.getScreenWidth() * 9 / 16;
        playerBox.setLayoutParams(params);
        cover = contentView.findViewById(R.id.iv_media_cover);
        playerAdContainer = contentView.findViewById(R.id.player_ad_container);
        // Extends the PGC controls: super keeps their behaviour, and then this page's overlay
        // logic runs.
        player = YLPlayerFactory.createCloudEngine(playerContainer).withController(new PGCPlayerUI() {
            @Override
            public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
                super.onPlayStateChange(playData, oldState, newState);
                YLVideoFragment.this.onPlayStateChange(newState);
            }
        }).setPage("PAGE_DETAIL");

        title = contentView.findViewById(R.id.tv_video_title);
        cpHead = contentView.findViewById(R.id.ui_video_cp_h);
        cpName = contentView.findViewById(R.id.tv_video_cp_name);
        followBt = contentView.findViewById(R.id.bt_video_follow);
        praise = contentView.findViewById(R.id.tv_video_praise);
        comment = contentView.findViewById(R.id.tv_video_comment);
        // All these taps go to onClick, which passes the tapped view on to the presenter.
        cpHead.setOnClickListener(this);
        followBt.setOnClickListener(this);
        contentView.findViewById(R.id.layout_praise).setOnClickListener(this);
        contentView.findViewById(R.id.layout_comment).setOnClickListener(this);
        contentView.findViewById(R.id.layout_share).setOnClickListener(this);

        loadingView = contentView.findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry shows loading again before asking the presenter to reload the video.
                loadingView.show();
                presenter.refreshModel();
            }
        });
        // Loading stays up until updateMediaInfo dismisses it or setMediaInfo shows NODATA.
        loadingView.show();

        relateList = contentView.findViewById(R.id.recycle_relate);
        relateList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before setAdapter, and it reads the presenter's related list, so the presenter
        // has to exist by initView.
        initAdapter();
        relateList.setAdapter(adapter);
    }

    private void initAdapter() {
        YLRecycleAdapter<MediaInfo> mediaAdapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Related videos use the feed's media card; ads use the hybrid ad layout.
                        return new MediaCardHolder<MediaInfo>(context, parent);
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View itemView, int position, MediaInfo data) {
                        // A related video becomes this page's video; the display ads are renewed.
                        presenter.saveMediaInfo(data);
                        // Reloads the details for the saved video, and the ads after that.
                        presenter.refreshModel();
                        presenter.refreshAds();
                    }
                });
        YLRecycleAdapter<IAdEngine> adAdapter = new YLRecycleAdapter<IAdEngine>()
                .itemCreator(new IViewHolderCreator<IAdEngine>() {
                    @Override
                    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new FeedAdHolder(context, parent, R.layout.yl_hybrid_ad_item);
                    }
                });
        adapter = new YLMultiRecycleAdapter()
                .itemAdapter(mediaAdapter, adAdapter)
                .setDataList(presenter.getRelatedList());
    }

    @Override
    public void onClick(View v) {
        // Every tap is sent with position 0 and the tapped view.
        presenter.onClick(v, 0);
    }

    public ViewGroup getCollContainer() {
        // These container lookups run again on every call; each returns null if the layout lacks
        // that id.
        return rootView.findViewById(R.id.coll_container);
    }

    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    public ViewGroup getExpressBannerContainer() {
        return rootView.findViewById(R.id.express_banner_container);
    }

    public ViewGroup getInterstitialContainer() {
        return rootView.findViewById(R.id.interstitial_container);
    }

    /**
     * The pre-roll ad, when configured, goes over the player as the page starts.
     */
    public void onAdEnginesReady() {
        // Nothing shows when the presenter has no pre-roll engine.
        showPlayerAd(presenter.getPreEngine());
    }

    /**
     * Player rolls show in the overlay over the player (not in the player container itself, where
     * the rendered ad would take the place of the video): the pause ad while the video is paused,
     * the post-roll ad once it is done. An ad's close button empties and hides the overlay.
     */
    private void onPlayStateChange(PlayerState state) {
        if (state == PlayerState.PAUSE) {
            showPlayerAd(presenter.getPauseEngine());
        } else if (state == PlayerState.COMPLETE) {
            showPlayerAd(presenter.getPostEngine());
        } else if (state == PlayerState.PLAYING && playerAd != null && playerAd == presenter.getPauseEngine()) {
            playerAdContainer.removeAllViews();
            playerAdContainer.setVisibility(View.GONE);
            playerAd = null;
        }
    }

    private void showPlayerAd(IYLAdEngine engine) {
        if (engine != null) {
            // Remembered so the PLAYING branch can tell whether the overlay holds the pause ad.
            playerAd = engine;
            // A null engine leaves both the overlay and playerAd unchanged.
            engine.request(playerAdContainer);
        }
    }

    /**
     * A new video for the page: its details are shown and it starts playing.
     */
    public void setMediaInfo(MediaInfo media) {
        if (media == null) {
            // A null video shows the no-data state and leaves the previous details and the player
            // as they were.
            showLoading(LoadingView.Type.NODATA);
            return;
        }
        // The fImg cover is preferred; an empty or null one falls back to the plain image.
        String url = TextUtils.isEmpty(media.getFImg()) ? media.getImage() : media.getFImg();
        ImageLoader.loadRound(cover, url, 0);
        bindMedia(media);
        if (media.getProvider() != null) {
            // Without a creator, the previous creator's name and avatar remain.
            updateProvider(media.getProvider());
        }
        // Plays the presenter's MediaInfo, not the argument, so the presenter must already hold
        // this video before the call.
        refreshPlayer();
    }

    /**
     * Details of the video changed (loaded, liked) or its related list was loaded.
     */
    public void updateMediaInfo(MediaInfo media) {
        // Dismisses loading; unlike setMediaInfo, it neither touches the creator nor restarts
        // playback.
        showLoading(LoadingView.Type.DISMISS);
        bindMedia(media);
        adapter.notifyDataSetChange();
    }

    private void bindMedia(MediaInfo media) {
        title.setText(media.getTitle());
        // The counts fill the string resources' placeholders; for example, a like_num of 12 goes
        // into the praise text.
        praise.setText(getString(R.string.yl_video_praise, media.getLike_num()));
        praise.setSelected(media.isLike());
        comment.setText(getString(R.string.yl_video_comment, media.getComment_num()));
    }

    public void updateProvider(Provider provider) {
        cpName.setText(provider.getName());
        ImageLoader.loadCpRound(cpHead, provider.getAvatar());
        // The follow button's text is chosen from the Provider's isFollowd flag.
        followBt.setText(provider.isFollowd() ? R.string.yl_video_followed : R.string.yl_video_follow);
    }

    public void showLoading(LoadingView.Type type) {
        loadingView.show(type);
    }

    /**
     * Plays the page's video in the player container (a paused one resumes).
     */
    public void refreshPlayer() {
        MediaInfo media = presenter.getMediaInfo();
        if (media != null) {
            // Nothing plays without a current video.
            player.play(media, playerContainer, R.id.iv_media_cover, PlayerStyle.STYLE_16_9);
        }
    }

    /**
     * Back leaves full screen first; says whether it did.
     */
    public boolean onBackPressed() {
        // False when there is no player or it was not in full screen, so Back then closes the
        // activity.
        return player != null && player.exitFull();
    }

    @Override
    public void onShow(boolean isVisibleToUser) {
        super.onShow(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible goes through checkResume with the current video rather than a plain
            // resume.
            player.checkResume(presenter.getMediaInfo());
        } else {
            player.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after super.onDestroyView, unlike the pager fragment, which releases its engine
        // first.
        player.release();
    }
}
