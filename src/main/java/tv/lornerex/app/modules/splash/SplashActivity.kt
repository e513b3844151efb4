/*
 * Polls ApiHolder.api on the main looper, rechecking every POLL_MS while it is null, and starts
 * MainActivity and finishes once it is set. The saved picture only changes what is shown and does
 * not affect the timing. Posting and removing the runnable on the same handler ties the polling to
 * this activity's lifetime.
 */
package tv.lornerex.app.modules.splash

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.advert.DownloadHelper
import app.cache.Cache
import app.injection.HiltActivity
import injection.ApiHolder
import tv.lornerex.app.R
import tv.lornerex.app.modules.main.MainActivity

/**
 * The launcher: shows the saved splash picture (or the plain placeholder when none was saved) until
 * ApiClient.initApi has bound the API, then opens MainActivity.
 */
class SplashActivity : HiltActivity() {
    lateinit var cache: Cache

    private val handler = Handler(Looper.getMainLooper())
    private val openMainWhenReady = object : Runnable {
        override fun run() {
            // Retries without a limit while the API is unbound, each attempt POLL_MS after the
            // last.
            if (ApiHolder.api == null) {
                handler.postDelayed(this, POLL_MS)
                return
            }
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    override fun inject(component: Any) {
        (component as SplashActivityInjector).injectSplashActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val picture = DownloadHelper.getSplashImageFile()
        // Without a saved file, the layout's placeholder image and title stay as inflated.
        if (picture.exists()) {
            findViewById<ImageView>(R.id.splash_image).setImageBitmap(BitmapFactory.decodeFile(picture.path))
            findViewById<View>(R.id.splash_title).visibility = View.GONE
        }
        // The first check comes after one interval, 100 ms, even when the API is already bound.
        handler.postDelayed(openMainWhenReady, POLL_MS)
    }

    override fun onDestroy() {
        // Removes a pending poll so it cannot start MainActivity after this screen is destroyed.
        handler.removeCallbacks(openMainWhenReady)
        super.onDestroy()
    }

    private companion object {
        const val POLL_MS = 100L
    }
}
