// Stand-in for the video SDK's reporting library (reprotlib): the user actions it reports.
package com.draralio.sdk.reprotlib.body;

public enum UserEvent {
    CLICK_FOLLOW, CLICK_CP, CLICK_LIKE, CLICK_SHARE, CLICK_COMMENT, ALBUM_CLICK
}
