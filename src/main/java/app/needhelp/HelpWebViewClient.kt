/*
 * Decides, link by link, whether the help WebView loads a page itself or passes the link to the
 * system.
 */
package app.needhelp

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.platform.UriHandler
import util.AppUtils

/**
 * The need-help WebView's client: web pages open inside the WebView; links the WebView cannot
 * show (mailto:, market:, intent:, ...) are handed to the system through [uriHandler].
 */
class HelpWebViewClient(private val uriHandler: UriHandler) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        // Returning false lets the WebView load http and https pages itself.
        if (url.scheme == "http" || url.scheme == "https") return false
        try {
            uriHandler.openUri(url.toString())
        } catch (e: Exception) {
            // No app on the device handles the link
            AppUtils.logException(e)
        }
        // True stops the WebView from loading the link, even when no app could open it.
        return true
    }
}
