// Stand-in for the video SDK's reporting library (reprotlib): what the player reports of one play.
package com.draralio.sdk.reprotlib.body.player;

public class PlayData {
    public long duration;
    public long pos;
    public String title;
}
