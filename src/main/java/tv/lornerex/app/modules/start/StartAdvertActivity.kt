/*
 * Declares an injected activity whose content is one empty FrameLayout; it shows nothing and
 * starts nothing.
 */
package tv.lornerex.app.modules.start

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class StartAdvertActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as StartAdvertActivityInjector).injectStartAdvertActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in code, so no layout resource is inflated.
        setContentView(FrameLayout(this))
    }
}
