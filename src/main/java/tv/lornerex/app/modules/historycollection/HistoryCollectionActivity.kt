package tv.lornerex.app.modules.historycollection

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class HistoryCollectionActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as HistoryCollectionActivityInjector).injectHistoryCollectionActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
