package tv.lornerex.app.modules.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.cache.Cache
import app.injection.HiltActivity

/** A web page (advert link or advert detail) shown in a WebView. */
class WebViewActivity : HiltActivity() {
    /**
     * lateinit: reading it before inject has run throws UninitializedPropertyAccessException.
     */
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as WebViewActivityInjector).injectWebViewActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // links the page opens stay in this screen
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // Without the extra, an empty url is loaded rather than a crash.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        const val EXTRA_URL = "url"

        /** Opens the page at this url. */
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java).putExtra(EXTRA_URL, url)
            // A context that is not an activity, such as the application, can only start an
            // activity in a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
