package tv.lornerex.app.modules.settings

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class SettingsActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as SettingsActivityInjector).injectSettingsActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
