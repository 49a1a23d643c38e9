/*
 * Sets up a screen with two selectable images, a confirm text that shows a centred short toast,
 * and a toolbar whose back arrow closes the screen. One private listener class serves the images
 * and the back arrow and picks its action from an integer code, while a single shared listener
 * instance serves the confirm text. Each click is reported to ClickTracker before anything else
 * happens. Two VipMoneyView items get setMoneyOrigVisible(false).
 */
package com.meltavik.dividsa.m

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.meltavik.dividsa.R
import com.meltavik.dividsa.app.MyApp
import com.meltavik.dividsa.base.BaseActivity
import com.meltavik.dividsa.v.VipMoneyView
import lib.track.core.click.ClickTracker
import app.base.viewmodel.BaseViewModel

class VipActivity : BaseActivity<BaseViewModel>() {
    
    override fun initView(savedInstanceState: Bundle?) {
        // The two images toggle independently of each other, so both, one or neither can be
        // selected at the same time.
        findViewById<ImageView>(R.id.select_zhifupay).setOnClickListener(ViewClickListener(0, this))
        findViewById<ImageView>(R.id.select_weixinpay).setOnClickListener(ViewClickListener(1, this))
        findViewById<TextView>(R.id.pay_comfirm).setOnClickListener(ToastClickListener.instance)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ViewClickListener(2, this))
        findViewById<VipMoneyView>(R.id.item2).setMoneyOrigVisible(false)
        findViewById<VipMoneyView>(R.id.item3).setMoneyOrigVisible(false)
    }

    /**
     * The layout comes from com.small.video.new2.R while the view ids come from
     * com.meltavik.dividsa.R, so both must refer to the same views for findViewById to succeed.
     */
    override fun getLayoutId(): Int = com.small.video.new2.R.layout.activity_vip

    /**
     * type selects the action: 0 and 1 toggle the matching image and 2 finishes the activity,
     * while any other value throws IllegalStateException on click. owner must be a VipActivity, or
     * the cast throws ClassCastException.
     */
    private class ViewClickListener(private val type: Int, private val owner: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            ClickTracker.trackClick(view)
            when (type) {
                0 -> {
                    val vipActivity = owner as VipActivity
                    val selectZhifupay = vipActivity.findViewById<ImageView>(R.id.select_zhifupay)
                    selectZhifupay.isSelected = !selectZhifupay.isSelected
                }
                1 -> {
                    val vipActivity = owner as VipActivity
                    val selectWeixinpay = vipActivity.findViewById<ImageView>(R.id.select_weixinpay)
                    selectWeixinpay.isSelected = !selectWeixinpay.isSelected
                }
                2 -> (owner as VipActivity).finish()
                else -> throw IllegalStateException()
            }
        }
    }

    private class ToastClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            ClickTracker.trackClick(view)
            // Uses the application context from MyApp rather than this activity.
            val toast = Toast.makeText(MyApp.appContext, "", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
        
        companion object {
            /**
             * One instance is shared by every use; it holds no state, so sharing it changes
             * nothing.
             */
            val instance = ToastClickListener()
        }
    }
}
