/*
 * Fetches pages of hybrid feed media and keeps the list and selection state that the fragment's
 * adapter and scroll logic read through the presenter. Three public entry points map to load types
 * sent as the load_type parameter, and a loading flag allows only one request at a time. A
 * non-empty response either replaces the list (reload, refresh) or appends to it (more), and the
 * presenter is told which range changed. selectPosition records the selected position and media
 * and asks the presenter to play it.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.reprotlib.ReporterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HybridFeedModel extends YLModel<HybridFeedPresenter> {

    private static final int LOAD_TYPE_MORE = 0;
    private static final int LOAD_TYPE_RELOAD = 1;
    private static final int LOAD_TYPE_REFRESH = 2;

    /**
     * Set before each request and cleared in both callbacks; a request made while it is set is
     * dropped, such as repeated load-more triggers.
     */
    public boolean loading = false;
    /**
     * Holds Object so entries other than MediaInfo can sit in it; selectPosition checks the type
     * before casting.
     */
    public List<Object> mediaList = new ArrayList<>();
    /**
     * -1 means nothing is selected yet.
     */
    public int currentPosition = -1;
    public MediaInfo currentMedia;

    public void refreshMedia() {
        requestMedia(LOAD_TYPE_REFRESH);
    }

    public void reloadMedia() {
        requestMedia(LOAD_TYPE_RELOAD);
    }

    public void loadMoreMedia() {
        requestMedia(LOAD_TYPE_MORE);
    }

    private void requestMedia(final int loadType) {
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        // Sent as "0", "1" or "2" from the constants above.
        params.put("load_type", String.valueOf(loadType));
        requestData(Urls.getCommonUrl(Path.VIDEO_HYBRID), params, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList bean) {
                loading = false;
                // An empty or missing page leaves the list unchanged, closes the loading states
                // and reports a count of 0.
                if (null == bean || bean.getData() == null || bean.getData().size() <= 0) {
                    presenter.showToast("没有更多内容了");
                    presenter.onMediaLoaded(false, getMediaList().size(), 0);
                    ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_HYBRID.getPath());
                } else {
                    applyMediaList(loadType, bean.getData());
                    ReporterEngine.instance().reportVideoFeed(0, bean.getData().size(), Path.VIDEO_HYBRID.getPath());
                }
            }

            @Override
            public void onError(int errorCode, String message, String data) {
                loading = false;
                presenter.showLoadError();
            }
        });
    }

    /**
     * The ad manager gets the new page before it is added to the list, and the adapter is notified
     * last. For load-more the start is read before appending: with 20 items and a page of 10, the
     * adapter gets an insert at 20 with a count of 10.
     */
    private void applyMediaList(final int loadType, List<MediaInfo> data) {
        if (loadType == LOAD_TYPE_RELOAD || loadType == LOAD_TYPE_REFRESH) {
            getMediaList().clear();
            presenter.applyMediaList(data, true);
            getMediaList().addAll(data);
            presenter.onMediaLoaded(true, 0, data.size());
        } else if (loadType == LOAD_TYPE_MORE) {
            int startPos = getMediaList().size();
            presenter.applyMediaList(data, false);
            getMediaList().addAll(data);
            presenter.onMediaLoaded(false, startPos, data.size());
        }
    }

    /**
     * Out-of-range positions are ignored. The same media object as the current one only updates
     * currentPosition. A non-MediaInfo entry sets currentMedia to null, and playMedia then stops
     * the player.
     */
    public void selectPosition(final int position) {
        if (position < 0 || position >= getMediaList().size()) return;
        this.currentPosition = position;

        MediaInfo mediaInfo = null;
        if (getMediaList().get(position) instanceof MediaInfo) {
            Object item = getMediaList().get(position);
            if (item == currentMedia) return;
            mediaInfo = ((MediaInfo) item);
        }
        currentMedia = mediaInfo;
        presenter.playMedia(currentPosition, mediaInfo);
    }


    public MediaInfo getCurrentMedia() {
        return currentMedia;
    }

    /**
     * A null list is recreated, so callers always get a list to read or append to.
     */
    public List<Object> getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

}
