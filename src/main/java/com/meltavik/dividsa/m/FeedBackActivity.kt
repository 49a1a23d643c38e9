/*
 * Collects feedback text. The commit button rejects empty input with a centered custom toast.
 * Otherwise it waits two seconds, shows a success toast and closes the screen. Both toasts are
 * inflated from custom_toast and built the same way.
 */
package com.meltavik.dividsa.m

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.base.viewmodel.BaseViewModel
import lib.track.core.click.ClickTracker
import com.small.video.new2.R
import com.meltavik.dividsa.app.MyApp
import com.meltavik.dividsa.base.BaseActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedBackActivity: BaseActivity<BaseViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        setTransparentStatusBar(this,false)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener{ view ->
            ClickTracker.trackClick(view)
            finish()
        }
        findViewById<TextView>(R.id.btn_commit).setOnClickListener { view ->
            ClickTracker.trackClick(view)
            val text = findViewById<EditText>(R.id.fb_text)
            // TextUtils.isEmpty is true only for an empty field, so whitespace-only input counts
            // as content and passes.
            if (TextUtils.isEmpty(text.text)) {
                val toast = LayoutInflater.from(MyApp.appContext).inflate(R.layout.custom_toast, null)
                val toastText = toast.findViewById<TextView>(R.id.text)
                toastText.text = "内容不能为空"
                // 创建自定义Toast
                val customToast = Toast(MyApp.appContext)
                customToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                customToast.view = toast

                // 显示自定义Toast
                customToast.show()
                // Returns from the click listener early, so the delayed success path does not
                // start.
                return@setOnClickListener
            }
            // The wait runs in lifecycleScope. If the user leaves within the 2000 ms, the
            // coroutine is cancelled and neither the toast nor finish runs. Each further tap
            // starts its own coroutine.
            lifecycleScope.launch {
                delay(2000)
                val toast = LayoutInflater.from(MyApp.appContext).inflate(R.layout.custom_toast, null)
                val toastText = toast.findViewById<TextView>(R.id.text)
                toastText.text = "反馈成功"
                // 创建自定义Toast
                val customToast = Toast(MyApp.appContext)
                customToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                customToast.view = toast

                // 显示自定义Toast
                customToast.show()
                // The toast is built on the application context, so it keeps showing after this
                // activity closes.
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

}
