/*
 * Runs the launch screen. On creation it asks the view model for a control result, refreshes ad
 * settings while blocking, clears three stored keys and sets the logging channel. The observed
 * control result goes to ControlConfigCallback on success or SplashNavigateCallback on error, and
 * each gets a Starter that wraps this activity. The companion's checkAgreement either starts the
 * ad countdown at once, when the stored agreement flag is set, or shows an agreement dialog that
 * cannot be cancelled and whose listeners all share the same texts and agree/disagree handlers.
 * startMainActivity is guarded by mainStarted, so the main screen is opened and this activity
 * finished at most once, however many paths reach it.
 */
package com.meltavik.dividsa.m

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.small.video.new2.R
import com.meltavik.dividsa.base.BaseActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lib.log.core.debug.util.Logger
import app.analytics.Analytics
import util.ApkUtils
import app.common.AgreementAgreeHandler
import app.common.AgreementDisagreeHandler
import app.common.ControlConfigCallback
import app.common.SplashNavigateCallback
import app.ad.refreshAdChangeConfig
import app.ad.VideoPrefs
import ui.dialog.AgreeClickListener
import ui.dialog.DismissClickListener
import ui.dialog.PrivacyClickListener
import ui.dialog.PrivacySpan
import ui.dialog.ProtocolClickListener
import ui.dialog.ProtocolSpan
import lib.video.app.model.SplashViewModel
import mvvm.frame.app.ext.parseState

/**
 * The type argument to BaseActivity and the viewModels delegate both name SplashViewModel, and the
 * delegate ties the instance to this activity's lifecycle.
 */
class SplashActivity : BaseActivity<SplashViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    private val viewModel by viewModels<SplashViewModel>()
    /**
     * Holds the coroutine most recently launched by startAdCountdown and stays null until that is
     * first called.
     */
    private var adJob: Job? = null
    /**
     * Becomes true once the main screen has been opened, and from then on startMainActivity
     * returns without doing anything.
     */
    private var mainStarted = false
    /**
     * True only between onResume and onPause.
     */
    private var resumed: Boolean = false

    override fun observeData() {
        // parseState splits each emitted state: a successful control value goes to
        // ControlConfigCallback and an error goes to SplashNavigateCallback, both wrapping this
        // activity in a new Starter.
        viewModel.controlResult.observe(this) { resultState ->

            parseState(resultState, { control ->
                ControlConfigCallback(Starter(this)).invoke(control)
            }, { error ->
                SplashNavigateCallback(Starter(this)).invoke(error)
            })
        }
        // getIdentifier returns 0 when no string named app_name2 exists, and getString then throws
        // Resources.NotFoundException, so that resource must be present for this line to run.
        Logger.d("获取应用名称 = ${this.resources.getString(this.resources.getIdentifier("app_name2", "string", packageName))}")
    }

    override fun initView(savedInstanceState: Bundle?) {
        Analytics.trackEvent("page_show", Pair("page_show", ""))
        // 请求控制配置
        viewModel.requestControl()

        Logger.d("refresh adChange init")
        // runBlocking holds the main thread until refreshAdChangeConfig finishes, so the ad
        // settings are in place before initView returns.
        runBlocking { refreshAdChangeConfig() }

        // These three keys are removed on every splash start, so any later read of them finds them
        // absent.
        VideoPrefs.remove("video_play_count")
        VideoPrefs.remove("show_support_us")
        VideoPrefs.remove("count_can_lock")

        Logger.setChannel(ApkUtils.getChannel())
    }

    companion object {
    /**
     * The flag defaults to false when show_agreement was never written, so a first launch shows
     * the dialog.
     */
    @JvmStatic fun checkAgreement(activity: SplashActivity) {
        val hasShown = VideoPrefs.get("show_agreement", false) as Boolean
        if (hasShown) {
            activity.startAdCountdown()
        } else {
            showPrivacyDialog(activity)
        }
    }

    private fun showPrivacyDialog(activity: SplashActivity) {
        val agreeHandler = AgreementAgreeHandler(activity)
        val disagreeHandler = AgreementDisagreeHandler(activity)
        val cancelText = activity.getString(R.string.not_agree)
        val actionText = activity.getString(R.string.agree_enter)
        val content = activity.getString(R.string.agreement_str)
        Dialog(activity, R.style.theme_dialog).apply {
            setContentView(R.layout.default_dialog_double)
            // With both cancel paths turned off, neither the back key nor an outside tap closes
            // the dialog, and only its own listeners can.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val metrics = activity.windowManager.defaultDisplay
            val params = window?.attributes
            window?.setGravity(Gravity.CENTER)
            if (params != null) {
                // Converts 80 dp to pixels with rounding. At density 2.75 this gives 80 × 2.75 +
                // 0.5 = 220.5, truncated to 220, so a display 1080 pixels wide gets a dialog 860
                // pixels wide.
                val paddingPx = (80 * activity.resources.displayMetrics.density + 0.5f).toInt()
                params.width = metrics.width - paddingPx
                window?.attributes = params
            }
            val actionView = findViewById<TextView>(R.id.tv_action)
            val cancelView = findViewById<TextView>(R.id.tv_cancel)
            val contentView = findViewById<TextView>(R.id.tv_content)
            val cancelBtn = findViewById<TextView>(R.id.tv_cancel)
            val img1 = findViewById<ImageView>(R.id.img_prot1)
            val img2 = findViewById<ImageView>(R.id.img_prot2)

            cancelBtn.text = cancelText
            actionView.text = actionText
            if (content == activity.getString(R.string.agreement_str)) {
                val spannableString =
                    SpannableString(activity.resources.getString(R.string.agreement_str))
                // The offsets 18–22 and 23–27 index characters of agreement_str, so any edit to
                // that string's text must keep the linked words at these positions. A string
                // shorter than 27 characters makes setSpan throw IndexOutOfBoundsException.
                spannableString.setSpan(
                    ProtocolSpan(activity),
                    18,
                    22,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    PrivacySpan(activity),
                    23,
                    27,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contentView.text = spannableString
                // LinkMovementMethod passes taps in the text on to clickable spans; without it the
                // spans are drawn but taps on them do nothing.
                contentView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                contentView.text = content
            }
            // Each image flips only its own selected state, and AgreeClickListener is given both
            // images, so it can read these states.
            img1.setOnClickListener { it.isSelected = !it.isSelected }
            img2.setOnClickListener { it.isSelected = !it.isSelected }

            // The privacy and protocol listeners receive the dialog, both button texts, the
            // content and both handlers, which is the same set the agree and dismiss listeners
            // get.
            findViewById<TextView>(com.meltavik.dividsa.R.id.tv_port1).setOnClickListener(
                PrivacyClickListener(
                    activity,
                    this,
                    cancelText,
                    actionText,
                    content,
                    agreeHandler,
                    disagreeHandler
                )
            )
            findViewById<TextView>(com.meltavik.dividsa.R.id.tv_port2).setOnClickListener(
                ProtocolClickListener(
                    activity,
                    this,
                    cancelText,
                    actionText,
                    content,
                    agreeHandler,
                    disagreeHandler
                )
            )
            actionView.setOnClickListener(
                AgreeClickListener(
                    this,
                    img1,
                    img2,
                    activity,
                    this,
                    cancelText,
                    actionText,
                    content,
                    agreeHandler,
                    disagreeHandler
                )
            )
            cancelView.setOnClickListener(
                DismissClickListener(
                    this,
                    activity,
                    this,
                    cancelText,
                    actionText,
                    content,
                    agreeHandler,
                    disagreeHandler
                )
            )
            show()
        }
        // The event is sent after show() returns.
        Analytics.trackEvent("window_show", Pair("start_window", ""))

    }

    /**
     * Only forwards to startMainActivity, so the mainStarted guard applies here too.
     */
    fun navigateToMain(activity: SplashActivity) {
        activity.startMainActivity()
    }

    /**
     * Starts the same countdown that checkAgreement starts when the agreement flag is already set.
     */
    @JvmStatic fun onAgreeStart(activity: SplashActivity) {
        activity.startAdCountdown()
    }
    }

    /**
     * Only carries a reference to the activity, exposed as a plain Java field, to the callbacks
     * created in observeData.
     */
    class Starter(@JvmField val activity: SplashActivity)

    fun startMainActivity() {
        if (mainStarted) return
        mainStarted = true
        /**
         * finish() after starting MainActivity takes the splash screen off the back stack.
         */
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun startAdCountdown() {
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        adJob = lifecycleScope.launch {
            adJob?.cancel()
            // startMainActivity runs first, so MainActivity is started and this activity is
            // finished before AActivity is started.
            startMainActivity()
            startActivity(Intent(this@SplashActivity, AActivity::class.java))
            // After 10000 ms, navigateToMain reaches startMainActivity, which returns at once
            // because mainStarted is already true.
            delay(10000)
            Log.e("requestAd", "")
            navigateToMain(this@SplashActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        this.resumed = false
    }

    override fun onResume() {
        super.onResume()
        this.resumed = true
    }
}
