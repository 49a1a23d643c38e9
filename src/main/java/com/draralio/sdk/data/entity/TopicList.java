/*
 * Wraps a list of TopicEntity, each with its id, title and MediaInfo videos; every class involved
 * is Serializable, so the whole list can be serialized.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The hot topics of the little-video feed (server: VIDEO_TOPIC), each with its videos.
 */
public class TopicList implements Serializable {

    /**
     * Null unless filled or set, so callers check before iterating.
     */
    private List<TopicEntity> topicList;

    public List<TopicEntity> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicEntity> topicList) {
        this.topicList = topicList;
    }

    public static class TopicEntity implements Serializable {
        private String topic_id;
        private String title;
        /**
         * Null unless filled; callers check it before listing a topic's videos.
         */
        private List<MediaInfo> video_list;
        private int topicPos;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTitle() {
            return title;
        }

        public List<MediaInfo> getVideo_list() {
            return video_list;
        }

        public void setTopicPos(int topicPos) {
            this.topicPos = topicPos;
        }
    }
}
