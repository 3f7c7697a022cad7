package com.tj.memo.lock.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.utils.ZSMmkvUtil

/** A web page with its title: shows the link stored under the key SDBWebHelper passes. */
class SDBWebActivity : SDBBaseActivity() {
    companion object {
        const val KEY = "key"
        const val TITLE = "title"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_web_sdb
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no title extra the text is null, and the title shows nothing.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(TITLE)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        // Links open inside the page rather than in a browser.
        webView.webViewClient = WebViewClient()
        // The extra is a key, not a URL. The link is looked up in ZSMmkvUtil, and a key never
        // stored reads as "".
        webView.loadUrl(ZSMmkvUtil.getString(intent.getStringExtra(KEY)))
    }
}
