package tv.lornerex.app.modules.advert

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class AdvertImgActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as AdvertImgActivityInjector).injectAdvertImgActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
