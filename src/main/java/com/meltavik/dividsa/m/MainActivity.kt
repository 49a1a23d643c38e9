/*
 * Builds the main screen: a three-page ViewPager kept in step with a bottom navigation bar, ad
 * loading at start, and a permission tips dialog shown on every initView. A menu tap moves the
 * pager, and the pager's listener checks the matching menu item and logs an analytics event, so
 * both paths end in onPageSelected. A static weak reference to the current instance is set in
 * initView and cleared in onDestroy. Back presses send the user to the home screen instead of
 * closing the activity.
 */
package com.meltavik.dividsa.m

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.weldetix.ad.core.utils.AdLogger
import ad.request.KsAdCacheStore
import app.ad.AdManager
import app.ad.ExchangeCallback
import app.analytics.Analytics
import app.base.viewmodel.BaseViewModel
import app.common.SettingsFragment
import app.pager.FragmentListAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.small.video.new2.R
import com.meltavik.dividsa.base.BaseActivity
import com.draralio.sdk.ui.category.ChannelFragment
import ui.dialog.PermissionClickListener
import java.lang.ref.WeakReference

class MainActivity : BaseActivity<BaseViewModel>() {



    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A WeakReference lets other code reach this activity without keeping it from being
        // collected once destroyed.
        instance = WeakReference(this)

        // Ads are loaded through KsAdCacheStore and AdManager before any views are wired.
        val adCacheStore = KsAdCacheStore(ExchangeCallback(null,this))
        adCacheStore.load("")
        AdManager.loadInterstitialAd(this)

        setTransparentStatusBar(this,false)
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.nav_view)
        // Every branch returns false, so the bar does not mark the tapped item itself. The check
        // mark is set only in onPageSelected after the pager moves.
        bottomNavigationView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.getItemId()) {
                    R.id.home -> {
                        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
                    }
                    R.id.shuaige -> {
                        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1)
                    }
                    R.id.me -> {
                        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2)
                    }
                    else -> return false
                }
                return false
            }
        })
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // getItem(position) relies on pages being added in menu order: 0 for home, 1 for
                // shuaige, 2 for me.
                selectedMenuItem = bottomNavigationView.menu.getItem(position)
                selectedMenuItem?.isChecked = true
                when (position) {
                    0 -> Analytics.trackEvent("bottom_click",Pair("bottom_click","首页"))
                    1 -> Analytics.trackEvent("bottom_click",Pair("bottom_click","更多视频"))
                    2 -> Analytics.trackEvent("bottom_click",Pair("bottom_click","设置"))
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // 1- 加载内容page
        val builder = KsScene.Builder(6600000088L)
        // The content fragment may be null; an empty page then stands in, so the pages keep the
        // menu's order.
        val contentPage = KsAdSDK.getLoadManager().loadContentPage(builder.build())
        // 2- 获取 加载好fragment
        contentFragment= contentPage.fragment
        AdLogger.logInfo("mainTab","加载快手内容 = ${contentFragment}")

        // Page order here must match the menu indexes used in both listeners above.
        findViewById<ViewPager>(R.id.viewPager).adapter = FragmentListAdapter(supportFragmentManager ).apply {
            // 3- 将fragment信息放入adapter
            addFragment(contentFragment ?: Fragment())
            addFragment(ChannelFragment())


            addFragment(SettingsFragment())
        }

        // With three pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a fragment.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit= 3
        val dialog = Dialog(this, R.style.theme_dialog)
        dialog.setContentView(R.layout.dialog_permission_tips)
        // Neither back nor outside taps dismiss the dialog, so it stays until code closes it, such
        // as the listener attached below.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val windowMgr = windowManager
        val display = windowMgr.defaultDisplay

        var lp: WindowManager.LayoutParams? = null
        lp = dialog.window?.attributes
        if (dialog.window != null) {
            dialog.window?.setGravity(Gravity.CENTER)
        }
        if (lp != null) {
            // Width is the screen width minus 80dp converted to pixels with rounding. On a 1080 px
            // screen at density 3.0, 80 × 3 + 0.5 = 240.5 truncates to 240, giving 840 px.
            lp.width = display.width - (80 * resources.getDisplayMetrics().density + 0.5f).toInt()
            dialog.window?.attributes = lp
        }

        dialog.findViewById<TextView>(R.id.dialog_permission_tips_next).setOnClickListener(PermissionClickListener(this,dialog))

        dialog.show()

    }


    override fun onBackPressed() {
        // Starting the home category with FLAG_ACTIVITY_NEW_TASK moves the user to the launcher.
        // Because super.onBackPressed is not called, this activity is not finished.
        val home = Intent(Intent.ACTION_MAIN).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addCategory(Intent.CATEGORY_HOME)
        }
        startActivity(home)
    }

    /**
     * Set in initView from the loaded content page. When it is null, an empty Fragment takes page
     * 0.
     */
    var contentFragment: Fragment? = null

    override fun initData() {
    }

    /**
     * Holds the menu item last checked by onPageSelected.
     */
    var selectedMenuItem: MenuItem? = null

    companion object {
        var instance: WeakReference<MainActivity>? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference and drops the static field, so later readers of instance get null
        // instead of a destroyed activity.
        instance?.let {
            it.clear()
            instance = null
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
