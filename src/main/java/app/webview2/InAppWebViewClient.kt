/*
 * WebView callbacks for the in-app browser fragment. Each resource load copies the page title into
 * the fragment's errorText view, and a finished page hides the progress view. SSL errors are
 * logged and the load is cancelled. URL loading decisions go to the fragment while it is attached.
 */
package app.webview2

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment

class InAppWebViewClient(private val fragment: InAppWebViewFragment, private val url: String?) :
    WebViewClient() {
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        fragment.binding.errorText.text = view?.title
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.setProgressVisible(false)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Any null part of the error appears as the text "null" in the message.
        val e = Exception(error?.primaryError.toString() + error?.certificate + error?.url)
        fragment.appComponent.logService.logRequestError(
            e,
            LogErrorType.InAppWebViewError,
            "SSL Error: " + error?.primaryError,
            ""
        )
        // Cancelling stops the load of the page with the certificate error instead of going ahead.
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (fragment.context != null && fragment.isAdded) {
            // The fragment receives the URL given at construction together with the request.
            return fragment.handleUrlRedirection(request, url)
        }

        // Returning false lets the WebView load the URL itself.
        return false
    }
}
