/*
 * Shows the about screen: the app's label, the version name, and two entries that open the user
 * agreement and privacy policy in WebActivityActivity. Every click handler reports the view to
 * ClickTracker before acting.
 */
package com.meltavik.dividsa.m

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base.viewmodel.BaseViewModel
import lib.track.core.click.ClickTracker
import com.small.video.new2.R
import com.meltavik.dividsa.app.MyApp
import com.meltavik.dividsa.base.BaseActivity

class AboutUsActivity: BaseActivity<BaseViewModel>() {
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTransparentStatusBar(this,false)

        val tvName = findViewById<TextView>(R.id.tv_name)
        // Resolves the label through the application's labelRes. Any exception, including a lookup
        // failure or a label with no resource id, yields an empty name instead of crashing.
        val appName = try {
            val context: Context = MyApp.appContext
            val packageManager: PackageManager = context.packageManager
            val packageInfo: PackageInfo = packageManager.getPackageInfo(MyApp.appContext.packageName, 0)
            val labelRes = packageInfo.applicationInfo.labelRes
            MyApp.appContext.resources.getString(labelRes)
        } catch (e: Exception) {
            ""
        }
        tvName.text = appName

        findViewById<Toolbar>(R.id.about_toolbar).setNavigationOnClickListener { view ->
            ClickTracker.trackClick(view)
            finish()
        }
        findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener { view ->
            ClickTracker.trackClick(view)
            val title = getString(R.string.user_protocol)
            // The page title comes from string resources, while the address is fixed in code.
            val url = "https://docs.example/user-protocol/"
            WebActivityActivity.start(this,title,url)
        }

        findViewById<TextView>(R.id.tv_user_privacy).setOnClickListener { view ->
            ClickTracker.trackClick(view)
            val title = getString(R.string.user_privacy)
            val url = "https://docs.example/user-privacy/"
            // Both policy entries share WebActivityActivity and differ only in title and address.
            WebActivityActivity.start(this,title,url)
        }

        // Only NameNotFoundException is caught; it falls back to "1.0.0", so the label reads "V
        // 1.0.0". A null versionName would be printed as "V null".
        val versionName = try {
            packageManager.getPackageInfo(packageName,0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "1.0.0"
        }
        findViewById<TextView>(R.id.tv_version).text = "V $versionName"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

}
