/*
 * Base class for view-model screens. It supplies an empty e() and a helper that lays content out
 * under a transparent status bar.
 */
package com.meltavik.dividsa.base

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import app.base.viewmodel.BaseViewModel

abstract class BaseActivity<T: BaseViewModel> : BaseVmActivity<T>(){
    override fun e() {}

    open fun setTransparentStatusBar(activity: Activity, lightStatusBar: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        //先全屏展示，浅色状态栏时使用深色状态栏图标
        val option = if (lightStatusBar) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = option
        //先适配状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //然后再设置背景颜色
        window.statusBarColor = Color.TRANSPARENT
    }
}
