/*
 * Shows a web page on a screen with a toolbar title. Callers open it through start(), which puts
 * the title and url into the intent. initView reads both back, sets the toolbar title, configures
 * the WebView and loads the url. CustomWebViewClient reports page start and page finish to
 * ClickTracker before passing each event on to the default WebViewClient behaviour.
 */
package com.meltavik.dividsa.m

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.meltavik.dividsa.R
import com.meltavik.dividsa.base.BaseActivity
import lib.track.core.click.ClickTracker
import app.base.viewmodel.BaseViewModel

class WebActivityActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int {
        return com.small.video.new2.R.layout.activity_web_activity
    }

    companion object {
        @JvmStatic
        fun start(context: Context, title: String, url: String) {
            val starter = Intent(context, WebActivityActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
            }
            context.startActivity(starter)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mActivity = this
        setTransparentStatusBar(mActivity, false)


        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracker.trackClick(v)
                mActivity.finish()
            }
        })
        // Either value is null when the intent lacks that extra.
        val title = intent?.extras?.getString("title")
        val url = intent?.extras?.getString("url")


        // This is the same toolbar view whose navigation listener was set above.
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar);
        toolbar.setTitle(title);
        val webView = findViewById<WebView>(R.id.webView)
        // With caching off, each load fetches the page fresh. The mixed-content compatibility mode
        // lets an HTTPS page load some HTTP resources under the WebView's own rules.
        val webSettings = webView.settings
        //不使用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        // With a WebViewClient set, links followed in the page load inside this WebView, and those
        // loads pass through the tracking hooks below.
        webView.webViewClient = CustomWebViewClient()

        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //设置混合模式
        webSettings.defaultTextEncodingName = "UTF-8"
        webView.loadUrl(url)

    }

    class CustomWebViewClient : WebViewClient() {
        /**
         * Each tracking hook calls ClickTracker before the superclass, so tracking sees the event
         * first.
         */
        override fun onPageFinished(view: WebView, url: String) {
            ClickTracker.trackPageFinished(view, url)
            super.onPageFinished(view, url)
        }

        /**
         * Only hands the event to the default handling. This older overload receives the error
         * code, the description and the failing url.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            ClickTracker.trackPageStarted(view, url)
            super.onPageStarted(view, url, favicon)
        }
    }



}
