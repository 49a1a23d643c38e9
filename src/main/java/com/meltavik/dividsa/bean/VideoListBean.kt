/*
 * Holds one video row: title, image resource id and interaction state.
 */
package com.meltavik.dividsa.bean

data class VideoListBean(
    var itemTitle: String,
    var imgSrc: Int,
    var collect: Boolean = false,
    var comment: Int = 0,
    var zan: Boolean = false
)
