/*
 * Drives a video detail screen by filling a shared PlayState and steering an AliPlayer from it.
 * initPlayer creates the player, then loads the video detail by playState.vodId. From that detail
 * it derives permissions, per-player section lists, the history position, the current player and
 * section, and the section groups, then loads recommendations and reports heat. Selection methods
 * update playState and post the new index to the LiveData fields the UI observes. playVideo needs
 * both the player from initPlayer and the vodUrls and sections that loading fills; it resolves the
 * current section's URL, configures the player and prepares it.
 */
package tv.lornerex.app.modules.videodetail.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import injection.ApiHolder
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.LogUtils
import history.HistoryInfoResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.lornerex.app.modules.videodetail.VideoDetailActivity
import app.player.PlayerHelper
import request.RequestExecutor
import state.PlayState
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.videodetail.ParseModel
import tv.lornerex.app.model.videodetailnormal.SectionGroup
import tv.lornerex.app.model.videodetailnormal.SectionSource
import tv.lornerex.app.model.videodetailnormal.VideoRateModel
import tv.lornerex.app.model.videodetailnormal.VideoRecommendDataModel
import tv.lornerex.app.model.videodetailnormal.VodUrlWithPlayer
import urlconvert.UrlConverter
import util.AppPreferences
import util.StringUtils as EmptyUtil
import util.StringUtils

class VideoDetailVm : BaseViewModel() {
    /**
     * Set by initPlayer and cleared by releasePlayer; while it is null, every call made through it
     * is skipped.
     */
    private var player: AliPlayer? = null
    val playState = PlayState()

    fun getPlayer(): AliPlayer? = player

    val loaded = MutableLiveData<Boolean>()
    /**
     * Stays null until setListener runs, so pay tips, seeks, pauses and reset notices are dropped
     * before then.
     */
    private var listener: VideoDetailActivity.PlayerListener? = null

    val sectionIndex = MutableLiveData<Int>()
    val sectionChange = MutableLiveData<Int>()
    val groupStartIndex = MutableLiveData<Int>() //选集组startindex
    private val groupIndex = MutableLiveData<Int>() //选集组index
    val sectionGroupIndex = MutableLiveData<Int>()
    val recommendList = MutableLiveData<List<VideoRecommendDataModel>>()
    val rateIndex = MutableLiveData<Int>()
    val playerIndex = MutableLiveData<Int>()

    /**
     * Asks for preferred videos by the current type id and vod id; a failure shows the error page,
     * and a null payload posts nothing.
     */
    private suspend fun initRecommendData() {
        val params = LinkedHashMap<String, String>()
        params["tid"] = playState.videoDetail.vod_info.type_id.toString()
        params["vid"] = playState.videoDetail.vod_info.vod_id.toString()
        val response = RequestExecutor.execute {
            ApiHolder.api.getPreferredVideos(params)
        }
        if (!response.isSuccess()) {
            pageState.showError.setValue(null)
            return
        }
        response.data?.let { recommendList.postValue(it) }
    }

    /**
     * Each player's url string holds sections split by "#", each written as "name$url":
     * "A$u1#B$u2" yields sections A and B with indices 0 and 1. A piece without "$" keeps only its
     * name, and players with an empty url keep their previous source and index.
     */
    private fun parseVodUrls() {
        val urlsWithPlayer = playState.videoDetail.vod_info.vod_url_with_player
        urlsWithPlayer.forEachIndexed { urlIndex, item ->
            if (!EmptyUtil.isEmpty(item.url)) {
                val items = ArrayList<SectionSource>()
                item.url.split("#").forEachIndexed { sectionIndex, it ->
                    val sourceItems = it.split("$")
                    val sectionSource = SectionSource()
                    if (sourceItems.isNotEmpty()) {
                        sectionSource.name = sourceItems[0]
                        if (sourceItems.size > 1) {
                            sectionSource.url = sourceItems[1]
                        }
                    }
                    sectionSource.index = sectionIndex
                    items.add(sectionSource)
                }
                item.source = items
                // The index equals the list position, which changePlayer and playVideo rely on
                // when they read vodUrls[playerIndex].
                item.index = urlIndex
            }
        }
        // The same list, changed in place, becomes the state's source list.
        playState.vodUrls = urlsWithPlayer
    }

    /**
     * On success the derived state is built on IO before loaded and showContent fire, so observers
     * see complete state; recommendations load last, so the page shows without waiting for them. A
     * null payload skips every step.
     */
    private suspend fun loadVideoDetail() {
        val params = LinkedHashMap<String, String>()
        params["id"] = "${playState.vodId}"
        val response = RequestExecutor.execute {
            ApiHolder.api.getVideoDetail(params)
        }
        if (!response.isSuccess()) {
            pageState.showError.setValue(null)
            return
        }
        response.data?.let {
            playState.videoDetail = it
            withContext(Dispatchers.IO) {
                initVideoDetailData()
            }
            loaded.postValue(true)
            pageState.showContent.setValue(null)
            initRecommendData()
        }
    }

    /**
     * parseVodUrls must run first because the other three steps read vodUrls, and the history step
     * must come before the player and section steps, which clamp the indices it sets. Any
     * exception is logged, and the steps after it do not run.
     */
    internal suspend fun initVideoDetailData() {
        try {
            val permissionInfo = playState.videoDetail.permission_info
            // With play_permission equal to 1, trysee and needPayment stay as they were.
            if (permissionInfo.play_permission != 1) {
                if (permissionInfo.trysee_permission == 1) {
                    val trysee = permissionInfo.trysee
                    playState.trysee = trysee > 0
                    // trysee 以分钟为单位
                    playState.tryseeDuration = trysee * 1000 * 60L
                    playState.needPayment = false
                } else {
                    playState.needPayment = true
                }
            }
            parseVodUrls()
            initHistoryPlayInfo()
            initPlayerCode()
            initSectionList()
        } catch (e: Exception) {
            LogUtils.e("initVideoDetailData exception：" + e.message)
        }
    }

    /**
     * The response is not checked; the call only reports the view.
     */
    private suspend fun addHeat() {
        val params = LinkedHashMap<String, String>()
        params["id"] = "${playState.vodId}"
        RequestExecutor.execute {
            ApiHolder.api.addVodHeat(params)
        }
    }

    /**
     * Hardware decoding follows the "key_decoder_setting" preference, which defaults to true. Heat
     * is reported after the whole detail load, including recommendations, and also when that load
     * fails.
     */
    fun initPlayer(context: Context) {
        pageState.showLoading.setValue(null)
        player = AliPlayerFactory.createAliPlayer(context)
        player?.enableHardwareDecoder(AppPreferences.getInstance().getBoolean("key_decoder_setting", true))
        viewModelScope.launch {
            loadVideoDetail()
            addHeat()
        }
    }

    /**
     * Returns true after asking the listener for a pay tip, so reset can stop before playing.
     */
    fun tryCloseDialog(): Boolean {
        if (playState.needPayment) {
            listener?.showPayTip("")
            return true
        }
        return false
    }

    /**
     * Splits the sections into at most 6 groups of about 10. For 25 sections there are 3 groups
     * with chunks of 9, giving the labels "01-09", "10-18" and "19-25"; the last one is stored
     * with zero-based bounds 18 and 24. Lists of 10 or fewer sections give an empty result, so
     * lookups by group find nothing.
     */
    fun buildSectionGroups(): List<SectionGroup> {
        val groupCount = if (playState.sections.size <= 10) {
            1
        } else {
            var n = 1
            // Ends at the smallest n where n * 10 reaches the size, capped at 6; 100 sections give
            // 6 groups of 17.
            while (n < 6 && n * 10 < playState.sections.size) {
                n++
            }
            n
        }
        val sections = playState.sections
        // 每组数量向上取整
        var chunkSize = sections.size / groupCount
        // Rounds up so that every section falls into a group.
        if (sections.size % groupCount > 0) {
            chunkSize++
        }
        val grouped = ArrayList<List<SectionSource>>()
        for (i in 0 until groupCount) {
            val from = i * chunkSize
            var to = from + chunkSize
            // The end index is clamped to size (subList's end is exclusive).
            if (to >= sections.size) {
                to = sections.size
            }
            grouped.add(sections.subList(from, to))
        }
        if (grouped.size == 1) {
            return ArrayList()
        } else {
            val resultGroups = ArrayList<SectionGroup>()
            grouped.forEachIndexed { index, _ ->
                val start: Int
                val end: Int
                if (index == grouped.size - 1) {
                    // The last group may be shorter, so its start is counted from the previous
                    // group's full size, and its end is the section count.
                    start = (grouped[index - 1].size * index) + 1
                    end = playState.sections.size
                } else {
                    start = (grouped[index].size * index) + 1
                    end = grouped[index].size * (index + 1)
                }
                var startText = start.toString()
                var endText = end.toString()


                // Pads values below 10 to two digits, as in "01".
                if (start < 10) {
                    startText = "0" + start
                }
                if (end < 10) {
                    endText = "0" + end
                }

                // The stored bounds are zero-based indices, while the label shows one-based
                // numbers.
                val item = SectionGroup(index, start - 1, end - 1, "$startText-$endText")


                resultGroups.add(item)
            }

            return resultGroups.toList()
        }
    }

    fun setListener(context: VideoDetailActivity.PlayerListener) {
        listener = context
    }

    /**
     * The position is multiplied by 1000 before it reaches the listener, so 90 becomes 90000.
     */
    fun seekTo(position: Long) {
        listener?.seekTo(position * 1000)
    }

    /**
     * Selecting the current rate does nothing; otherwise the speed is applied to the player at
     * once and the index is posted.
     */
    fun changeRate(model: VideoRateModel) {
        if (playState.rateIndex == model.index) return
        playState.rateIndex = model.index
        player?.setSpeed(model.value)
        rateIndex.postValue(model.index)
    }

    /**
     * Picking the current section is ignored. The seek time is cleared so the new section starts
     * from the beginning, and both section LiveData fields get the same index; playback is not
     * started here.
     */
    fun changeSection(item: SectionSource) {
        if (item.index == playState.sectionIndex) return
        playState.sectionIndex = item.index
        playState.sectionName = item.name
        playState.groupIndex = playState.sectionGroupIndex
        // 切换选集清除历史进度
        playState.historySeekTime = 0
        viewModelScope.launch {
            updateSectionState(playState.sections[item.index])
            // notify data changed
            sectionIndex.postValue(item.index)
            sectionChange.postValue(item.index)
        }
    }

    /**
     * Only changes which group is shown; the selected section stays the same.
     */
    fun changeSectionGroup(group: SectionGroup) {
        if (playState.sectionGroupIndex == group.index) return
        playState.sectionGroupIndex = group.index
        playState.groupStartIndex = group.startVodIndex
        groupStartIndex.postValue(group.startVodIndex)
        groupIndex.postValue(group.index)
    }

    /**
     * Finds the group whose bounds contain the section and posts it only when it differs from the
     * current group; with no groups nothing is posted.
     */
    fun updateSectionState(sectionSource: SectionSource) {
        playState.groupStartIndex = sectionSource.index
        val group = playState.sectionGroups.find {
            sectionSource.index >= it.startVodIndex && sectionSource.index <= it.endVodIndex
        }
        if (group != null && group.index != playState.sectionGroupIndex) {
            playState.sectionGroupIndex = group.index
            sectionGroupIndex.postValue(group.index)
        }
    }

    /**
     * Does nothing without a player. The new ParseModel means the next playVideo passes that fresh
     * model's lastParseApiIndex to the parser, and when payment is needed only the pay tip is
     * shown.
     */
    fun reset() {
        player?.let { p ->
            p.stop()
            listener?.onReset()
            playState.parseModel = ParseModel()
            if (tryCloseDialog()) return
            playVideo()
        }
    }

    /**
     * Takes the selected player, the section and the seek time from the detail's history for this
     * vod.
     */
    private suspend fun initHistoryPlayInfo() {
        val resolved = HistoryInfoResolver.resolve(
            playState.vodUrls,
            playState.videoDetail.vod_history,
            playState.vodId
        )
        playState.playerIndex = resolved.selectPlayerIndex
        playState.sectionIndex = resolved.selectSectionIndex
        playState.historySeekTime = resolved.historySeekTime
    }

    /**
     * An out-of-range playerIndex falls back to 0, and an empty list leaves the code and name
     * unchanged.
     */
    private fun initPlayerCode() {
        if (playState.vodUrls.isEmpty()) {
            return
        }
        try {
            if (playState.playerIndex > playState.vodUrls.size - 1) {
                playState.playerIndex = 0
            }
            playState.playerCode = playState.vodUrls[playState.playerIndex].code
            playState.playerName = playState.vodUrls[playState.playerIndex].name
        } catch (e: Exception) {
            LogUtils.e("initPlayerCode exception：" + e.message)
        }
    }

    /**
     * Clamps the section to 0 when out of range, then rebuilds the groups; groupIndex changes only
     * if a group contains the section.
     */
    private fun initSectionList() {
        if (playState.vodUrls.isEmpty()) {
            return
        }
        try {
            playState.sections = playState.vodUrls[playState.playerIndex].source
            if (playState.sectionIndex > playState.sections.size - 1) {
                playState.sectionIndex = 0
            }
            playState.sectionName = playState.sections[playState.sectionIndex].name
            playState.sectionGroups = buildSectionGroups()
            val group = playState.sectionGroups.find {
                playState.sectionIndex >= it.startVodIndex && playState.sectionIndex <= it.endVodIndex
            }
            if (group != null) {
                playState.groupIndex = group.index
            }
        } catch (e: Exception) {
            LogUtils.e("initSectionList exception：" + e.message)
        }
    }

    fun onPause() {
        listener?.onPause()
    }

    /**
     * Only drops the held reference, after which getPlayer returns null and the player setup in
     * playVideo is skipped.
     */
    fun releasePlayer(aliPlayer: AliPlayer) {
        player = null
    }

    /**
     * Keeps the section position when the new player has it, otherwise falls back to 0: being on
     * section 12 and switching to a player with 8 sections selects section 0. The seek time is
     * left as it is.
     */
    fun changePlayer(vodUrl: VodUrlWithPlayer) {
        if (playState.playerIndex == vodUrl.index) {
            return
        }
        playState.playerIndex = vodUrl.index
        playState.playerCode = vodUrl.code
        playState.playerName = vodUrl.name

        playState.sections = playState.vodUrls[playState.playerIndex].source
        if (playState.sections.size <= playState.sectionIndex) {
            playState.sectionIndex = 0
        }
        playState.sectionName = playState.sections[playState.sectionIndex].name

        playState.sectionGroups = buildSectionGroups()
        val group = playState.sectionGroups.find {
            playState.sectionIndex >= it.startVodIndex && playState.sectionIndex <= it.endVodIndex
        }
        if (group != null && group.index != playState.groupIndex) {
            playState.groupIndex = group.index
        }
        viewModelScope.launch {
            playerIndex.postValue(vodUrl.index)
        }
    }

    /**
     * At the last section nothing happens.
     */
    fun playNextSection() {
        if (playState.sectionIndex != playState.sections.size - 1) {
            changeSection(playState.sections[playState.sectionIndex + 1])
        }
    }

    /**
     * The URL is parsed on IO using the last parse API index, then both the video and subtitle
     * URLs go through UrlConverter. The result is stored so that a later reset or retry can read
     * it.
     */
    fun playVideo() {
        if (playState.vodUrls.isEmpty()) {
            return
        }
        viewModelScope.launch {
            val player = playState.vodUrls[playState.playerIndex]
            val sectionSource = playState.sections[playState.sectionIndex]
            val parseResult = withContext(Dispatchers.IO) {
                PlayerHelper.parsePlayVideoUrl(sectionSource.url, player, playState.parseModel.lastParseApiIndex)
            }
            val videoUrl = UrlConverter.convert(parseResult.url)
            // 字幕
            var subTitleUrl = parseResult.subTitleUrl
            if (!StringUtils.isEmpty(subTitleUrl)) {
                subTitleUrl = UrlConverter.convert(subTitleUrl)
            }

            playState.parseModel = parseResult
            var userAgent: String? = player.user_agent
            var headers: String? = player.headers
            val url = playState.parseModel.url
            val parseUrl = playState.parseModel.isParseUrl
            val params = LinkedHashMap<String, String?>()
            // Missing values are sent as empty strings, not null.
            if (StringUtils.isEmpty(headers)) {
                params["headers"] = ""
            }else{
                params["headers"] = headers
            }
            if (StringUtils.isEmpty(userAgent)) {
                params["user_agent"] = ""
            }else{
                params["user_agent"] = userAgent
            }
            // Parse-time overrides apply only to parsed URLs, and only when
            // parse_after_config_enable is non-empty and not "0".
            if (parseUrl) {
                val parse_after_config_enable = player.parse_after_config_enable
                if (!StringUtils.isEmpty(parse_after_config_enable) && parse_after_config_enable != "0"){
                    // A comma list with blanks removed; it is null when the field is missing or
                    // empty.
                    val parse_after_config_features = player.parse_after_config_features?.let {
                        if (!StringUtils.isEmpty(it)){
                            it.split(",")
                                .filter {
                                    !StringUtils.isEmpty(it)
                                }
                        }else{
                            null
                        }
                    }
                    var enable = false
                    // Null features apply the override to every parsed URL; otherwise any feature
                    // that is a substring of the URL enables it, so "x,y" matches a URL containing
                    // "y". A list that held only blanks enables nothing.
                    if(parse_after_config_features==null){
                        enable = true
                    }else{
                        if (parse_after_config_features.isNotEmpty()){
                            parse_after_config_features.forEach { acceptUrl->
                                if (url.contains(acceptUrl)){
                                    enable = true
                                }
                            }
                        }
                    }
                    if (enable){
                        // These values replace the earlier ones even when they are null.
                        params["headers"] = player.parse_after_config_headers
                        params["user_agent"] = player.parse_after_config_user_agent
                    }
                }
            }
            userAgent = params["user_agent"]
            headers = params["headers"]
            // Only the final section loops, since there is no next section to move on to.
            val loop = playState.sections.size - 1 == playState.sectionIndex
            getPlayer()?.run {
                val config = config
                config.mClearFrameWhenStop = true
                config.mNetworkRetryCount = 2
                config.mNetworkTimeout = 15 * 1000
                config.mUserAgent = userAgent
                // Each line of the headers string becomes one custom header.
                config.setCustomHeaders(if (StringUtils.isEmpty(headers)) arrayOf() else headers!!.split("\n").toTypedArray())
                if (!StringUtils.isEmpty(subTitleUrl)) {
                    addExtSubtitle(subTitleUrl)
                }
                setLoop(loop)
                setConfig(config)

                val source = UrlSource()
                source.uri = videoUrl
                setDataSource(source)
                // prepare comes last, after the config and the data source are set.
                getPlayer()?.prepare()
            }
        }
    }

    // The bottom bar's names (PlayerFullBottomControlDialog's presenters) for the play state and changes.
    fun playState() = playState
    /**
     * Each select or focus method forwards unchanged to the matching change or update method.
     */
    fun selectUrl(vodUrl: VodUrlWithPlayer) = changePlayer(vodUrl)
    fun selectSectionSource(item: SectionSource) = changeSection(item)
    fun selectRate(model: VideoRateModel) = changeRate(model)
    fun selectSectionGroup(group: SectionGroup) = changeSectionGroup(group)
    fun focusSectionSource(sectionSource: SectionSource) = updateSectionState(sectionSource)
}
