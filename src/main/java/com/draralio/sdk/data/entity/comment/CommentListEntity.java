/*
 * Holds one page of comments plus a total count; data and comments stay null unless filled, while
 * comment_num defaults to 0.
 */
package com.draralio.sdk.data.entity.comment;

import java.util.List;

/**
 * One page of a video's comments: {data:{comments:[{comment_id, nickname, content}], comment_num}}.
 */
public class CommentListEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Comment> comments;
        private int comment_num;

        public List<Comment> getComments() {
            return comments;
        }

        public int getComment_num() {
            return comment_num;
        }
    }

    public static class Comment {
        public String comment_id;
        public String nickname;
        public String content;
    }
}
