package tv.lornerex.app.modules.splash

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class SplashActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as SplashActivityInjector).injectSplashActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
