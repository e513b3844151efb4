package tv.lornerex.app.modules.search

import android.content.Context
import android.content.Intent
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

    companion object Starter {
        /** Opens the search screen. */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
