package tv.lornerex.app.modules.search

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class SearchActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as SearchActivityInjector).injectSearchActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
