/*
 * Hosts HistoryFragment in the content view; the Cache is injected through
 * HistoryCollectionActivityInjector.
 */
package tv.lornerex.app.modules.historycollection

import android.os.Bundle
import app.cache.Cache
import app.history.HistoryFragment
import app.injection.HiltActivity

/** The whole local play history (HistoryFragment). */
class HistoryCollectionActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as HistoryCollectionActivityInjector).injectHistoryCollectionActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation, the fragment manager restores the existing HistoryFragment, so
        // adding another would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HistoryFragment()).commit()
        }
    }
}
