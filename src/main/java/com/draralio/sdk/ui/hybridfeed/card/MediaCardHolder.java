/*
 * Binds one hybrid-feed media card, inflated from yl_item_hybrid, to a MediaInfo: its cover image,
 * provider avatar and name, and title. initView looks up the views, and subclasses call it first
 * before resizing the cover. onBindViewHolder then fills the views. D stays generic for
 * subclasses, but binding checks the runtime type and ignores anything that is not a MediaInfo.
 */
package com.draralio.sdk.ui.hybridfeed.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class MediaCardHolder <D> extends BaseViewHolder<D> {

    public FrameLayout coverContainer;
    public ImageView mediaCover;
    public ImageView cpHead;
    public TextView cpName;
    public TextView title;
    public ImageView playIcon;


    public MediaCardHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_hybrid);
    }

    @CallSuper
    @Override
    public void initView() {
        playIcon = itemView.findViewById(R.id.play_icon);
        mediaCover = itemView.findViewById(R.id.iv_media_cover);
        cpHead = itemView.findViewById(R.id.iv_cp_head);
        coverContainer = itemView.findViewById(R.id.cover_container);
        // Each holder's container gets a tag that differs by its hash code, so containers from
        // different cards can be told apart.
        coverContainer.setTag("coverContainer" + coverContainer.hashCode());
        cpName = itemView.findViewById(R.id.tv_cp_name);
        title = itemView.findViewById(R.id.tv_title);

        // Clicks on the avatar go through the base holder's proxyClick.
        proxyClick(cpHead);
    }


    @Override
    public void onBindViewHolder(D data, List<D> extra) {
        // When data is not a MediaInfo, nothing is rebound, so the views keep whatever the
        // previous bind set.
        if (!(data instanceof MediaInfo)) {
            return;
        }
        MediaInfo mediaInfo = (MediaInfo) data;
        // The FImg image is used first. The image field is used only when FImg is null or empty,
        // and the result is loaded with corners rounded by 3 dp converted to pixels.
        String url = mediaInfo.getFImg();
        if (TextUtils.isEmpty(url)) {
            url = mediaInfo.getImage();
        }
        ImageLoader.loadRound(mediaCover, url, FSScreen.dip2px(3));
        // When the provider is null, cpName and cpHead are cleared of any earlier bind.
        if (mediaInfo.getProvider() != null) {
            cpName.setText(mediaInfo.getProvider().getName());
            ImageLoader.loadCpRound(cpHead, mediaInfo.getProvider().getAvatar());
        } else {
            cpName.setText("");
            ImageLoader.loadCpRound(cpHead, null);
        }
        title.setText(mediaInfo.getTitle());


    }

}
