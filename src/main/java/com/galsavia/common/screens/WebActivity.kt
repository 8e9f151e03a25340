package com.galsavia.common.screens

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galsavia.common.Constants
import com.galsavia.common.R
import com.galsavia.common.utils.ProgressBarUtil

class WebActivity : AppCompatActivity() {

    /**
     * Set in onCreate; onPause dereferences it with !!, which relies on onCreate having run first.
     */
    private var mWebView: WebView? = null
    private val mProgressBarUtil = ProgressBarUtil()
    private var mURLString: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var title: String? = null
        if (intent != null) {
            title = intent.getStringExtra(Constants.PARAM_HTML_TITLE)
            mURLString = intent.getStringExtra(Constants.PARAM_HTML_FILE_URL)
            if (mURLString == null) {
                mURLString = intent.getStringExtra(Constants.PARAM_HTML_URL)
                // A null URL gives null here rather than false, so no prefix is added and nothing
                // is loaded; any string that contains "http" anywhere is used as it is.
                if (mURLString?.contains("http") == false) {
                    mURLString = "http://$mURLString"
                }
            }
            setTitle(title)
        }

        setContentView(R.layout.activity_web)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The layout is expected to contain R.id.toolbar, so the action bar exists here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        mWebView = findViewById(R.id.webView)
        val webSetting = mWebView?.settings
        webSetting?.javaScriptEnabled = true

        // Shown before loading begins; only onPageFinished or onReceivedError hide it.
        mProgressBarUtil.show(findViewById(android.R.id.content))

        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mProgressBarUtil.hide()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                mProgressBarUtil.hide()
            }
        }

        mURLString?.let { mWebView?.loadUrl(it) }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home button acts as back, and the item still goes on to the superclass.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        // Runs for every finish, including the one from onPause.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    override fun onPause() {
        super.onPause()
        //Unload the web page
        mWebView!!.loadUrl("file:///android_asset/nonexistent.html")
        finish()
    }
}
