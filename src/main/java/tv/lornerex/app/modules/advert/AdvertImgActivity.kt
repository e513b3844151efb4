/*
 * Shows a full-screen ImageView that Glide fills from the "url" intent extra; the Cache is
 * injected through AdvertImgActivityInjector.
 */
package tv.lornerex.app.modules.advert

import android.os.Bundle
import android.widget.ImageView
import app.cache.Cache
import app.injection.HiltActivity
import com.bumptech.glide.Glide

/** A picture advert shown full screen: the picture at the "url" extra. */
class AdvertImgActivity : HiltActivity() {
    lateinit var cache: Cache

    override fun inject(component: Any) {
        (component as AdvertImgActivityInjector).injectAdvertImgActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        setContentView(image)
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(intent.getStringExtra("url")).into(image)
    }
}
