/*
 * Shows a web page named in intent extras inside a WebView and keeps it hidden behind a progress
 * wrapper until a page finishes loading. The page can call the JavaScript bridge named AndroidApp
 * to end the screen with an OK result. Every exit goes through the overridden finish, so the same
 * slide animation plays each time.
 */
package com.galsavia.common.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.galsavia.common.R
import com.galsavia.common.databinding.ActivityWebHybridBinding

class WebHybridActivity : AppCompatActivity() {

    companion object {
        const val PARAM_URL = "url"
        const val PARAM_TITLE = "title"
        const val PARAM_HTTP_RES_CODE = "http_res_code"
    }

    private lateinit var webView: WebView
    private lateinit var binding: ActivityWebHybridBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebHybridBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing title extra only sets a null title; it does not stop the screen.
        title = intent.getStringExtra(PARAM_TITLE)

        // Without a URL extra the screen closes at once, before the toolbar or webView are set up,
        // and nothing later in onCreate touches webView.
        intent.getStringExtra(PARAM_URL)?.let {
            configureUI(it)
        } ?: finish()
    }

    private fun configureUI(url: String) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView = binding.webView
        with(webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The WebView stays hidden and the progress wrapper stays shown until onPageFinished
            // swaps them, so a half-loaded page is never on screen.
            visibility = View.GONE
        }

        binding.progress.progressBarWrapper.visibility = View.VISIBLE

        // Pages reach WebAppInterface as window.AndroidApp, which needs the JavaScript setting
        // enabled above.
        webView.addJavascriptInterface(WebAppInterface(), "AndroidApp")

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.progressBarWrapper.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
        }

        openURL(url)
    }

    private inner class WebAppInterface {
        /**
         * The string passed in is ignored. Each call returns RESULT_OK with PARAM_HTTP_RES_CODE
         * set to 200 and closes the screen.
         */
        @JavascriptInterface
        fun onResult(result: String) {
            // Handle the result from the web page
            val data = Intent()
            data.putExtra(PARAM_HTTP_RES_CODE, 200)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * A URL with no host, such as a bare path, loads nothing, and the WebView then stays hidden
     * behind the progress wrapper. When token is given, it is stored as a vidya.sid cookie for the
     * https origin of that host and flushed before loading.
     */
    private fun openURL(url: String, token: String? = null) {
        val uri: Uri = Uri.parse(url)
        val domain = uri.host ?: return

        token?.let {
            // Set the cookie in the WebView
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // Set the cookie for the domain
            cookieManager.setCookie("https://$domain", "vidya.sid=$token")
            cookieManager.flush()
        }

        // Load the URL in the WebView
        webView.loadUrl(url)
    }

    override fun finish() {
        super.finish()
        // The missing-URL exit, the bridge result and the Up button all call finish, so each of
        // them plays the left_in/right_out animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow, enabled in configureUI, arrives as android.R.id.home.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
