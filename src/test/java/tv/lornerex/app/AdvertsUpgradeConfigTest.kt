/*
 * Robolectric tests of advert routing and of the version check, with its upgrade dialog and APK
 * download, against the local server from AppTestSupport.startApp. A bare FragmentActivity acts as
 * the caller, and each screen opened is read back from the application's queue of started intents.
 */
package tv.lornerex.app

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.advert.AdvertRouter
import app.advert.DownloadHelper
import app.upgrade.VersionHelper
import dialog.UpgradeDialog
import injection.ApiHolder
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.lornerex.app.model.common.AdvertModel
import tv.lornerex.app.modules.advert.AdvertImgActivity
import tv.lornerex.app.modules.videodetail.VideoDetailActivity
import tv.lornerex.app.modules.webview.WebViewActivity

@RunWith(RobolectricTestRunner::class)
class AdvertsUpgradeConfigTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Routes the advert, then takes the next intent the application recorded as started. The
     * result is null when routing started nothing.
     */
    private fun opened(activity: FragmentActivity, advert: AdvertModel) =
        AdvertRouter.open(activity, advert).let { shadowOf(app).nextStartedActivity }

    @Test
    fun advertsOpenThePictureDetailOrWebScreen() {
        val base = AppTestSupport.startApp()
        // Keyed by req_type, so a later advert replaces an earlier one of the same type. getValue
        // fails the test on a missing type.
        val ads = runBlocking { ApiHolder.api.getAdvert(2) }.data!!.associateBy { it.req_type }
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // Type 7 opens the picture screen with a url on the test server. That screen must then
        // load the picture into its single ImageView child.
        val picture = opened(home, ads.getValue(7))
        assertEquals(AdvertImgActivity::class.java.name, picture.component!!.className)
        assertEquals("$base/pic/ad-4-full.png", picture.getStringExtra("url"))
        val image = Robolectric.buildActivity(AdvertImgActivity::class.java, picture).setup().get()
            .findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        AppTestSupport.idleUntil { image.drawable != null }

        val video = opened(home, ads.getValue(1))
        assertEquals(VideoDetailActivity::class.java.name, video.component!!.className)
        assertEquals(101, video.getIntExtra(VideoDetailActivity.EXTRA_VOD_ID, -1))
        // A req_content of "x1" still opens the detail screen. Its vod id is 0, not the -1 default
        // for a missing extra.
        assertEquals(0, opened(home, AdvertModel(req_type = 1, req_content = "x1")).getIntExtra(VideoDetailActivity.EXTRA_VOD_ID, -1))
        assertEquals("https://example.com/lornerex/vip", opened(home, ads.getValue(2)).getStringExtra(WebViewActivity.EXTRA_URL))
        val detail = opened(home, ads.getValue(4))
        assertEquals(WebViewActivity::class.java.name, detail.component!!.className)
        // Type 4 builds an advert-detail url on the test server with id 3, and the web screen must
        // load exactly that url.
        assertEquals("$base/xgtv.php/v2/advert_detail_view?id=3", detail.getStringExtra(WebViewActivity.EXTRA_URL))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, detail).setup().get()
        val page = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("$base/xgtv.php/v2/advert_detail_view?id=3", shadowOf(page).lastLoadedUrl)
        // Type 3 starts nothing, so no intent is queued.
        assertNull(opened(home, AdvertModel(req_type = 3, req_content = "101")))
    }

    @Test
    fun onlyANewerServerVersionShowsTheUpgradeDialog() {
        AppTestSupport.startApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // The next test's dialog title names 2.0.0 as the server's version. An installed 2.0.0
        // (equal) and 2.1.0 (newer) must both give false.
        for (version in listOf("2.0.0", "2.1.0")) {
            info.versionName = version
            assertFalse(runBlocking { VersionHelper.checkNewVersion(activity) })
        }
        // The condition holds at once, so this only runs pending main-thread work a single time.
        // Any dialog posted by mistake would be added before the check.
        AppTestSupport.idleUntil { true }
        assertNull(activity.supportFragmentManager.findFragmentByTag(UpgradeDialog::class.java.name))
        // An older installed version, 1.0.0, must give true and show the UpgradeDialog, which is
        // found by its class name as tag.
        info.versionName = "1.0.0"
        assertTrue(runBlocking { VersionHelper.checkNewVersion(activity) })
        AppTestSupport.idleUntil { activity.supportFragmentManager.findFragmentByTag(UpgradeDialog::class.java.name) != null }
    }

    @Test
    fun theUpgradeButtonDownloadsTheApkWithProgress() {
        AppTestSupport.startApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(runBlocking { VersionHelper.checkNewVersion(activity) })
        AppTestSupport.idleUntil { activity.supportFragmentManager.findFragmentByTag(UpgradeDialog::class.java.name)?.view != null }
        val view = activity.supportFragmentManager.findFragmentByTag(UpgradeDialog::class.java.name)!!.requireView()
        assertEquals("发现新版本 2.0.0", view.findViewById<TextView>(R.id.upgrade_title).text.toString())
        val button = view.findViewById<Button>(R.id.upgrade_button)
        // The click starts the download. When it ends, the button text changes and the progress
        // bar stands at 100.
        button.performClick()
        AppTestSupport.idleUntil { button.text.toString() == "下载完成" }
        assertEquals(100, view.findViewById<ProgressBar>(R.id.upgrade_progress).progress)
        // The downloaded file must open as a zip, as an APK does, and hold a version.txt entry.
        ZipFile(DownloadHelper.getApkFile()).use { assertNotNull(it.getEntry("version.txt")) }
        // After the download the installer is started: an intent typed as an APK whose data is the
        // fileprovider content uri of upgrade.apk.
        val install = shadowOf(activity).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://tv.lornerex.app.fileprovider/apk/upgrade.apk", install.data.toString())
    }
}
