/*
 * Robolectric tests of the data layer against the local test server. They cover the view models
 * loading adverts, rows, history and search pages, the server config, initApi's domain fallback,
 * RequestExecutor's failures and the login token restored from MMKV. History is written through
 * watched on a background thread, as Room requires.
 */
package tv.lornerex.app

import api.client.ApiClient
import app.advert.BusinessConfigHelper
import app.advert.UserSession
import app.config.ServerConfig
import app.injection.ApiService
import app.session.SessionStore
import com.tencent.mmkv.MMKV
import history.HistoryRepository
import injection.ApiHolder
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StringCodec
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.RequestExecutor
import tv.lornerex.app.model.history.HistoryEntity
import tv.lornerex.app.modules.mine.vm.MineVm
import tv.lornerex.app.modules.recommend.vm.RecommendVm
import tv.lornerex.app.modules.search.main.vm.SearchViewModel

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    // the history database outlives a test: start and end each one with it empty
    @After
    fun forget() = watched()

    /**
     * Deletes every stored entry, then inserts the ids in order with last_play_time 100, 101 and
     * so on. The last id given is therefore the newest: watched(101, 205) makes 205 newest.
     */
    private fun watched(vararg ids: Int) = onBackground {
        HistoryRepository.dao().getAll().forEach { HistoryRepository.dao().deleteByVodId(it.vod_id) }
        ids.forEachIndexed { i, id -> HistoryRepository.dao().insert(HistoryEntity(vod_id = id, vod_name = "v$id", last_play_time = 100L + i)) }
    }

    @Test
    fun recommendVmPostsAdvertsIndexRowsAndTheLastWatched() {
        AppTestSupport.startApp()
        watched(101, 205)
        val vm = RecommendVm()
        vm.loadData()
        AppTestSupport.idleUntil { vm.recommendData.value != null }
        val data = vm.recommendData.value!!
        // The server's adverts cover types 1, 2, 4 and 7. They are sorted because their order is
        // not checked.
        assertEquals(listOf(1, 2, 4, 7), data.advertData!!.map { it.req_type }.sorted())
        assertEquals(listOf("电影", "剧集", "动漫", "综艺"), data.indexRecommendData!!.map { it.type_name })
        assertTrue(data.indexRecommendData!!.all { it.vod_list.isNotEmpty() })
        // The last watched is the entry with the highest last_play_time, here 205.
        assertEquals(205, data.historyEntity!!.vod_id)
    }

    @Test
    fun mineVmPostsTheThreeNewestAndLogsOutABadToken() {
        AppTestSupport.startApp()
        watched(101, 102, 103, 104)
        // The server rejects this token. Loading must log out, clearing both the session token and
        // the MMKV copy.
        SessionStore.getInstance().token = "bogus"
        MMKV.defaultMMKV().putString("last_login_token", "bogus")
        val vm = MineVm()
        vm.loadData()
        AppTestSupport.idleUntil { vm.historyData.value != null && MMKV.defaultMMKV().getString("last_login_token", null) == null }
        // Four entries, newest first, cut to three: 104 (time 103) down to 102, with 101 left out.
        assertEquals(listOf(104, 103, 102), vm.historyData.value!!.historyList.map { it.vod_id })
        assertEquals("", SessionStore.getInstance().token)
    }

    @Test
    fun searchPostsPageOneThenPageTwo() {
        AppTestSupport.startApp()
        val vm = SearchViewModel()
        vm.search("星河", false)
        AppTestSupport.idleUntil { vm.searchVideoLiveData.value != null }
        assertEquals(30, vm.searchVideoLiveData.value!!.size)
        // a load-more that fails (the server can't be reached) leaves page 2 to the next one
        val live = ApiHolder.api
        // From here every ApiService call throws IOException("offline").
        ApiHolder.api = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
            throw IOException("offline")
        } as ApiService
        vm.loadMoreSearch()
        AppTestSupport.idleUntil { vm.loadMoreLoadingLiveData.value == false }
        ApiHolder.api = live
        // With the real API back, this load-more must fetch page 2 with 6 results. Every result on
        // both pages must contain the keyword.
        vm.loadMoreSearch()
        AppTestSupport.idleUntil { vm.loadMoreSearchVideoLiveData.value != null }
        assertEquals(6, vm.loadMoreSearchVideoLiveData.value!!.size)
        assertTrue((vm.searchVideoLiveData.value!! + vm.loadMoreSearchVideoLiveData.value!!).all { "星河" in it.vod_name })
    }

    @Test
    fun appConfigComesFromTheServerTheDomainChannelNamed() {
        val base = AppTestSupport.startApp()
        // The base url ends with a slash that the server's own address lacks.
        assertEquals("$base/", ServerConfig.get().baseUrl.toString())
        runBlocking { BusinessConfigHelper.refreshAppConfig() }
        assertEquals("lornerex@example.com", BusinessConfigHelper.getAppConfig().contact_config.text)
        assertTrue(BusinessConfigHelper.isHistoryEnabled() && BusinessConfigHelper.isRegActive())
    }

    @Test
    fun initApiTakesTheBackupDomainWhenTheMainOneCannotBeReached() {
        val base = AppTestSupport.startApp()
        // Binds a free port and closes it at once, so nothing listens there.
        val closed = ServerSocket(0).use { it.localPort }
        // the domain channel names a main domain where nothing listens, then the backup
        val answers = ArrayDeque(listOf(base.substringBeforeLast(":") + ":$closed", base))
        AppTestSupport.replaceChannel("domainChannel", BasicMessageChannel(BinaryMessenger { _, _, reply ->
            reply.reply(StringCodec.INSTANCE.encodeMessage(answers.removeFirst()))
        }, "lornerex/domain", StringCodec.INSTANCE))
        // Runs off the main thread, as the channel calls require, while onBackground keeps the
        // main looper turning.
        onBackground { ApiClient.initApi() }
        assertEquals("$base/", ApiClient.getRetrofitClient().baseUrl().toString())
    }

    @Test
    fun failedRequestsComeBackAsFailedResponses() {
        AppTestSupport.startApp()
        // The test server answers getTopNotice with 404. That comes back as a failed response
        // whose msg names the code, not as a thrown exception.
        val missing = runBlocking { RequestExecutor.execute { ApiHolder.api.getTopNotice() } }
        assertFalse(missing.isSuccess())
        assertTrue(missing.msg.contains("404"))
        // An exception thrown inside the block becomes a failed response whose msg is the
        // exception's message.
        assertEquals("offline", runBlocking { RequestExecutor.execute<String> { throw IOException("offline") } }.msg)
    }

    @Test
    fun theLoginTokenPutThroughMmkvIsRestoredAtStart() {
        // Logout empties the session first, so only restoreSession can bring back the token
        // written to MMKV.
        MMKV.defaultMMKV().putString("last_login_token", "t-123")
        SessionStore.getInstance().logout()
        UserSession.restoreSession()
        assertEquals("t-123", UserSession.getToken())
    }
}
