package com.draralio.sdk.ui.event;

/**
 * Posted through YLEventEngine after any follow or unfollow, for pages that list followed creators.
 */
public class FollowStateEvent {
}
