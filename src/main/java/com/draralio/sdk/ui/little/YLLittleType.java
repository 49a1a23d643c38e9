/*
 * Seven page kinds; LittlePageConfig.littleType carries one of them to pick a page's behaviour.
 */
package com.draralio.sdk.ui.little;

/**
 * Kind of little-video page; each kind pages through its own play model.
 */
public enum YLLittleType {
    LITTLE_VIDEO, KS, CP, ALBUM, RELATE, SEARCH, TOPIC
}
