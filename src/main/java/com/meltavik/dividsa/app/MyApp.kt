/*
 * Sets up the application once per process. It first looks up the current process name and returns
 * early in any process whose name differs from the package. It then connects the ad reporter,
 * starts three ad SDKs and registers activity tracking. Only when the process name was found and
 * equals the package name does it run the analytics setup. That setup uses a stored flag, so a
 * pass or fail decision made on one launch is reused on later launches. The shared static
 * appContext is filled first, before any filtering.
 */
package com.meltavik.dividsa.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.adsupport.ad.AdInitCallback
import ad.report.AdReportHolder
import com.weldetix.ad.core.utils.AdLogger
import app.ad.tracker.ActivityTracker
import app.bridge.EmptyAdCallback
import app.ad.VideoPrefs
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTADManager
import com.small.video.new2.R
import util.ApkUtils
import com.umeng.commonsdk.UMConfigure
import com.draralio.sdk.ui.YLUIInit
import e.d.a.g_2
import e.d.b.g2
import e.d.b.o3
import e.d.b.t3
import e.d.b.y0
import e.d.b.z
import me.hgj.jetpackmvvm.base.BaseApp
import java.util.Random

class MyApp : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        // This is assigned before the process filter, so appContext is set in every process,
        // including ones that return early.
        appContext = applicationContext
        val pid = android.os.Process.myPid()
        var processName = ""
        // The name stays empty if the service is missing, the list is null or no entry matches
        // this pid.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        try {
            if (am != null) {
                val processes: List<ActivityManager.RunningAppProcessInfo>? = am.getRunningAppProcesses()
                if (processes != null) {
                    val iterator: Iterator<ActivityManager.RunningAppProcessInfo> = processes.iterator()
                    while (iterator.hasNext()) {
                        val info = iterator.next()
                        if (info.pid == pid) {
                            processName = info.processName
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //过滤调除了主进程之外的其他进程
        if(!TextUtils.isEmpty(processName) && packageName!=processName){
            return
        }

        val appName = resources.getString(R.string.app_name2)

        //初始化EventReport及AdReportHolder
        val eventReporter = EventReporter()
        // The holder gets both the application and the reporter before any ad SDK starts, so
        // events raised during SDK start-up have a route to Analytics.
        AdReportHolder.application = this
        AdReportHolder.sReportProvider = eventReporter

        //初始化头条
        val ttAdConfig: TTAdConfig = TTAdConfig.Builder().appId("000")
            .useTextureView(true).appName(appName).titleBarTheme(1)
            .allowShowNotify(true).debug(AdLogger.isDebug).directDownloadNetworkType(4)
            .supportMultiProcess(false).asyncInit(true).build()
        // asyncInit(true) lets this SDK finish starting in the background, and its result arrives
        // through AdInitCallback.
        TTAdSdk.init(this, ttAdConfig, AdInitCallback())

        //初始化广点通
        GDTADManager.getInstance().initWith(this, "000")

        //初始化快手
        KsAdSDK.init(this, SdkConfig.Builder()
            //配置APPID
            .appId("YOUR_KS_APP_ID")
            //设置媒体名称
            .appName(appName)
            .showNotification(false)
            //是否开启Debug调试
            .debug(AdLogger.isDebug).build())
        AdLogger.d("KwadSdk初始化成功 appId = YOUR_KS_APP_ID")

        //监听Activity生命周期回调
        registerActivityLifecycleCallbacks(ActivityTracker.lifecycleCallbacks)
        AdLogger.d("AdSdk初始化成功")

        //友盟及统计SDK仅在主进程中初始化
        val pkPathName: String? = getApplicationInfo().packageName
        if (pkPathName != null && pkPathName == processName) {

            //初始化友盟SDK
            val umInitChannelName = ApkUtils.getChannel()
            // The stored outcome is 1 when analytics was started before and 2 when it was refused;
            // any other value, including the default -1, means no decision has been made yet.
            var umInitSuccess = VideoPrefs.get("u_m_c_s_r_t_s", -1)
            var b = false
            when (umInitSuccess) {
                1 -> {
                    AdLogger.d("-------->>> 校验Umeng成功，已进行校验")
                    b = true
                }
                2 -> {
                    AdLogger.d("-------->>> 校验Umeng失败，当前渠道未通过校验")
                }
                else ->{//如果没有进行校验
                    // Only channels starting with "2" are sampled; every other channel passes.
                    val firstString = umInitChannelName.substring(0, 1)
                    if (firstString == "2") {
                        val random = Random()
                        // rate runs from 0 to 99 and passes when it is at most 85, so 86 of 100
                        // values pass; for example, 90 fails and 42 passes.
                        val rate = random.nextInt(100)
                        AdLogger.d("-------->>> 校验Umeng channel = $umInitChannelName ，当前rate = $rate,配置rate = 85")
                        if (rate>85){
                            AdLogger.d("-------->>> 校验Umeng失败，rate失败")
                        }
                        b = rate <= 85
                    }else{
                        b = true
                    }
                }
            }

            // Writing 1 or 2 here fixes the decision: a channel refused once, say with rate 90,
            // lands in case 2 on every later launch and is never sampled again.
            if (b) {
                UMConfigure.init(this, "YOUR_UMENG_APP_KEY", umInitChannelName, UMConfigure.DEVICE_TYPE_PHONE, "")
                UMConfigure.setLogEnabled(true)
                //保存当前校验状态为成功
                umInitSuccess = 1
                VideoPrefs.put("u_m_c_s_r_t_s", umInitSuccess)
                AdLogger.d("-------->>> Umeng初始化成功")
            }else{
                VideoPrefs.put("u_m_c_s_r_t_s", 2)
            }

            val encodedName = resources.getString(R.string.app_name2)
            val config = g_2("YOUR_APPLOG_AID", ApkUtils.getChannel())
            config.j = e.d.a.m.a.a
            config.e = e.d.a.j.a()
            config.m = true
            config.b = true

            //应用名称
            config.i = encodedName

            config.d = EmptyAdCallback()
            config.g = true

            //仅在尚未初始化时执行
            synchronized(e.d.a.a::class.java) {
                if (e.d.a.a.e_4 == null) {
                    g2.a(this, config.d)
                    g2.b("Inited Begin", null)
                    val application = applicationContext as Application
                    e.d.a.a.e_4 = application
                    e.d.a.a.a = o3(application, config)
                    e.d.a.a.b = t3(e.d.a.a.e_4, e.d.a.a.a)
                    e.d.a.a.d = z()
                    e.d.a.a.g = y0(e.d.a.a.e_4, e.d.a.a.a, e.d.a.a.b)
                    // config.p is not set in this method, so this registration depends on its
                    // default value.
                    if (config.p) {
                        e.d.a.a.e_4.registerActivityLifecycleCallbacks(e.d.a.a.d)
                    }
                    e.d.a.a.c = 1
                    e.d.a.a.f = config.b
                    g2.b("Inited End", null)
                }
            }
        }

        // 初始化 xin的SDK
        YLUIInit.getInstance().setApplication(this)
            .setAccessKey("YOUR_ACCESS_KEY") // 您的APP对应的accessKey
            .setAccessToken("YOUR_ACCESS_TOKEN") // 您的APP对应的accessToken
            .setSID(ApkUtils.getChannel()) // 分包区分，可以根据具体情况设置
            .logEnable(AdLogger.isDebug) // 是否开启log日志的打印
            .build()

    }


    /**
     * This only delegates to the superclass.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    companion object{
        /**
         * Reading this before onCreate has assigned it throws, because a lateinit property has no
         * default.
         */
        lateinit var appContext: Context
    }

}
