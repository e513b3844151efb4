package tv.lornerex.app.modules.videodetail

import android.os.Bundle
import android.widget.FrameLayout
import app.cache.Cache
import app.injection.HiltActivity

class VideoDetailActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as VideoDetailActivityInjector).injectVideoDetailActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}
