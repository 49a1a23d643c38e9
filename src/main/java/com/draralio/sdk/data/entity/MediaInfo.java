/*
 * Holds one video's fields behind getters; only the like count, the like state and the comment
 * count have setters, so those are the values that can change after loading. Provider and
 * AlbumInfo are Serializable too, which lets a whole MediaInfo be serialized.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/**
 * One video as the content server sends it. Not final: lists of MediaInfo also carry ad engines,
 * which the code tells apart with instanceof. video_type 1 is a wide (PGC) video, others are
 * vertical short videos; url is the address the player plays.
 */
public class MediaInfo implements Serializable {

    private String video_id;
    private int video_type;
    private String title;
    private String image;
    private String FImg;
    private String url;
    private String referpage;
    private Provider provider;
    private AlbumInfo albumInfo;
    private int like_num;
    /**
     * Kept as an int behind the boolean isLike(): only 1 means liked, so 0 or any other value
     * reads as not liked.
     */
    private int isLike;
    private int comment_num;

    public String getVideo_id() {
        return video_id;
    }

    public int getVideo_type() {
        return video_type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getFImg() {
        return FImg;
    }

    public String getUrl() {
        return url;
    }

    public String getReferpage() {
        return referpage;
    }

    public Provider getProvider() {
        return provider;
    }

    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public int getLike_num() {
        return like_num;
    }

    /**
     * The setters change only this object; nothing here sends the new values to the server.
     */
    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public boolean isLike() {
        return isLike == 1;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }
}
