package tv.lornerex.app.modules.main

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class MainActivity : HiltActivity() {
    lateinit var cache: Cache
    lateinit var firstRowView: android.view.View

    override fun inject(component: Any) {
        (component as MainActivityInjector).injectMainActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
