package com.draralio.sdk.data.entity;

/**
 * Marks an ad item in a content list (feed, pager), beside the MediaInfo items.
 */
public interface IAdEngine {
}
