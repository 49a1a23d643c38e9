/*
 * Pages through a topic's feed. The topic id is resolved once and reused for later pages. The
 * class also answers the static switches for showing topics inside the feed.
 */
package com.draralio.sdk.ui.little.topic;

import android.text.TextUtils;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.model.YLLittlePagedModel;

import java.util.Map;

/**
 * One topic's videos: the chosen topic, else the one holding the config's nowVideoId.
 */
public class YLLittleTopicModel extends YLLittlePagedModel {

    /** Topics show on the little-video feed, on every (interval + 1)-th video. */
    public static boolean isTopicEnable() {
        // Always on.
        return true;
    }

    public static int getTopicInterval() {
        // With an interval of 4, a topic shows on every 5th video.
        return 4;
    }

    @Override
    protected Path path() {
        return Path.VIDEO_TOPIC_FEED;
    }

    @Override
    protected void putParams(Map<String, String> params, LittlePageConfig config) {
        // Resolved only while topic is still null, so later pages keep the first topic even if
        // nowVideoId changes.
        if (topic == null) topic = topicOf(config.nowVideoId);
        // If no topic is found, no topic_id is sent.
        if (topic != null) params.put("topic_id", topic.getTopic_id());
    }

    /** The topic holding the video, else the first topic. */
    private TopicList.TopicEntity topicOf(String videoId) {
        // Without a loaded, non-empty topic list there is nothing to match, and the result is
        // null.
        if (topicList == null || topicList.getTopicList() == null || topicList.getTopicList().isEmpty()) {
            return null;
        }
        for (TopicList.TopicEntity entity : topicList.getTopicList()) {
            if (entity.getVideo_list() == null) continue;
            for (MediaInfo media : entity.getVideo_list()) {
                // TextUtils.equals treats two nulls as equal, so a null videoId matches a video
                // that has no id.
                if (TextUtils.equals(media.getVideo_id(), videoId)) return entity;
            }
        }
        // When no topic holds the video, this falls back to the first topic rather than none.
        return topicList.getTopicList().get(0);
    }
}
