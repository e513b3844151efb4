package tv.lornerex.app.modules.videodetail

import android.content.Context
import android.content.Intent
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

    /** Receives VideoDetailVm's calls to the screen's player. (Filled in by the detail screen.) */
    inner class PlayerListener {
        fun showPayTip(message: String) {}
        fun seekTo(positionMs: Long) {}
        fun onReset() {}
        fun onPause() {}
    }

    companion object Starter {
        const val EXTRA_VOD_ID = "vod_id"

        /** Opens the detail screen of the video with this id. */
        @JvmStatic
        fun start(context: Context, vodId: Int) {
            val intent = Intent(context, VideoDetailActivity::class.java).putExtra(EXTRA_VOD_ID, vodId)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
