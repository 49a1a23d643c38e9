/*
 * Binds each VideoListBean to one list row: it sets the title and image, shows a random comment
 * count, and registers child clicks for collect_tv, comment_tv and zan_tv.
 */
package com.meltavik.dividsa.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.small.video.new2.R
import com.meltavik.dividsa.bean.VideoListBean
import java.util.Random

class VideoListAdapter : BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.item_video_layout) {
    override fun convert(helper: BaseViewHolder, item: VideoListBean?) {
        helper.setText(R.id.title_tv, item?.itemTitle)
        helper.setImageResource(R.id.video_img, item!!.imgSrc)
        // nextInt(999) gives 0 to 998, % 900 folds that to 0 to 899, and +100 gives 100 to 999
        // (950 becomes 150); a new number is drawn on every bind.
        helper.setText(R.id.comment_tv, "评论(${Random().nextInt(999) % 900 + 100 })")
        helper.addOnClickListener(R.id.collect_tv, R.id.comment_tv, R.id.zan_tv)
    }
}
