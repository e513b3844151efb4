package tv.lornerex.app.modules.webview

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class WebViewActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as WebViewActivityInjector).injectWebViewActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
