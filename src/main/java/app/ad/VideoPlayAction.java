package app.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.ad.reward.CloseListener;

import java.util.Random;

public final class VideoPlayAction implements CloseListener {
    public final AdManager.RewardAdListener listener;

    @Override
    public void onClosed() {
        VipHintHandler hintHandler = AdManager.vipHintHandler;
        if (hintHandler != null) {
            // The flag is only read on the hint handler's next tick, which then removes its
            // pending message. The toast can therefore appear once more.
            hintHandler.stopRequested = true;
        }
        AdManager.vipHintHandler = null;
        Activity activity = listener.activity;
        // Stores one more than the count AdManager reports, under the same key VideoPrefs uses.
        VideoPrefs.put("video_play_count", AdManager.INSTANCE.getVideoPlayCount() + 1);
        // plays a random video from the list in an external player
        Uri uri = Uri.parse(AdManager.videoUrls.get(new Random().nextInt(AdManager.videoUrls.size())));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type, rather than a fixed component, lets the system choose any video-capable
        // app to open the URI.
        intent.setDataAndType(uri, "video/*");
        activity.startActivity(intent);
    }

    public VideoPlayAction(AdManager.RewardAdListener listener) {
        this.listener = listener;
    }
}
