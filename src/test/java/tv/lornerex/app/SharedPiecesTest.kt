/*
 * Checks helpers shared across screens, one per test. ColorAdjuster blends elevation colour into
 * the surface colour only. A play link is parsed through PlayerHelper and exchanged over the
 * encrypt channel. Channel calls with no reply fall back to empty answers. toArray follows the
 * iterator over a wrong reported size, and three presenters inflate their layouts. Network-backed
 * work runs inside onBackground, and its URLs are compared against the base address that startApp
 * returns.
 */
package tv.lornerex.app

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.advert.BusinessConfigHelper
import app.collections.toArray
import app.player.PlayerHelper
import app.presenter.EmptyPresenter
import color.ColorAdjuster
import injection.ApiHolder
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StringCodec
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presenter.TextPresenter
import rsa.RsaHelper
import search.LayoutPresenter

@RunWith(RobolectricTestRunner::class)
class SharedPiecesTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun blendColorOverlaysOnlyTheSurfaceColourByElevation() {
        // an activity's theme: the application's context doesn't take the manifest's theme
        val adjuster = ColorAdjuster(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val surface = app.getColor(R.color.surface)
        assertTrue(adjuster.isEnabled)
        // The surface colour changes at elevation 8 but stays unchanged at 0, and another colour
        // is left untouched at 8.
        assertNotEquals(surface, adjuster.blendColor(surface, 8f))
        assertEquals(surface, adjuster.blendColor(surface, 0f))
        assertEquals(0xFF3366CC.toInt(), adjuster.blendColor(0xFF3366CC.toInt(), 8f))
    }

    @Test
    fun parseConfigExchangesTheLinkThroughTheEncryptChannelBeforeParsing() {
        val base = AppTestSupport.startApp()
        val (parsed, exchanged) = onBackground {
            // Refreshing the config first makes parse_config available to the parsing below.
            BusinessConfigHelper.refreshAppConfig()
            val players = ApiHolder.api.getVideoDetail(mapOf("id" to "301")).data!!.vod_info.vod_url_with_player
            // Takes the first player whose parse_api is set.
            val jx = players.first { !it.parse_api.isNullOrEmpty() }
            // Keeps the part before the first '#' and then the part after '$', so name$link#other
            // gives link.
            val link = jx.url.split("#")[0].substringAfter("$")
            PlayerHelper.parsePlayVideoUrl(link, jx, -1) to
                    (link to ApiHolder.api.parseSecretVodUrl(RsaHelper.encryptByPrivateKey("1;;;$link")).data)
        }
        assertEquals("1", BusinessConfigHelper.getAppConfig().parse_config.enable)
        // The exchange answers with the same link that was sent.
        assertEquals(exchanged.first, exchanged.second)
        // The parsed result holds the media and subtitle paths for 301 under the base address and
        // is flagged as a parsed url.
        assertEquals("$base/media/301/1.m3u8", parsed.url)
        assertEquals("$base/media/301/1.vtt", parsed.subTitleUrl)
        assertTrue(parsed.isParseUrl)
    }

    @Test
    fun channelCallsGiveUpWithAnEmptyAnswerWhenNothingReplies() {
        // no secret channel yet, and a decrypt channel to a Dart side that never started
        AppTestSupport.replaceChannel("secretChannel", null)
        // A channel on a DartExecutor that was never started, so no reply ever comes.
        AppTestSupport.replaceChannel("decryptChannel", BasicMessageChannel(DartExecutor(), "lornerex/decrypt", StringCodec.INSTANCE))
        val answers = onBackground {
            coroutineScope {
                // Both calls run at the same time in one scope, and awaitAll returns their answers
                // in list order.
                listOf(async { RsaHelper.decodeCustomSecret("a") }, async { RsaHelper.decryptByPrivateKey("b") }).awaitAll()
            }
        }
        // Each call gives up with an empty string rather than hanging or throwing.
        assertEquals(listOf("", ""), answers)
    }

    @Test
    fun toArrayFollowsTheIteratorNotTheReportedSize() {
        // Builds a collection whose reported size is set apart from what its iterator yields.
        fun lying(size: Int, vararg items: String) = object : AbstractCollection<String>() {
            override val size = size
            override fun iterator() = items.iterator()
        }
        // Size 5 with two items gives a two-element array, and size 1 with three items gives all
        // three.
        assertArrayEquals(arrayOf("a", "b"), toArray(lying(5, "a", "b")))
        assertArrayEquals(arrayOf("a", "b", "c"), toArray(lying(1, "a", "b", "c")))
        // When the given array is larger than the items, the slot after the last item becomes null
        // and later slots keep their values: x,x,x becomes a,null,x.
        assertArrayEquals(arrayOf("a", null, "x"), toArray(lying(2, "a"), arrayOf<Any?>("x", "x", "x")))
    }

    @Test
    fun presentersInflateTheirLayouts() {
        val parent = FrameLayout(app)
        assertNotNull(TextPresenter().onCreateViewHolder(parent).view.findViewById<TextView>(R.id.title_text))
        assertTrue(LayoutPresenter().onCreateViewHolder(parent).view is ProgressBar)
        // EmptyPresenter's view is exactly View, not a subclass.
        assertEquals(View::class.java, EmptyPresenter().onCreateViewHolder(parent).view.javaClass)
    }
}
