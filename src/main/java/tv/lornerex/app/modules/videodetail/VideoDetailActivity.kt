package tv.lornerex.app.modules.videodetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.cache.Cache
import app.injection.HiltActivity
import com.aliyun.player.bean.InfoCode
import history.HistoryRepository
import mine.RefreshEvents
import playerdialog.PlayerFullBottomControlDialog
import tv.lornerex.app.R
import tv.lornerex.app.model.history.HistoryEntity
import tv.lornerex.app.model.videodetail.ParseModel
import tv.lornerex.app.model.videodetailnormal.SectionSource
import tv.lornerex.app.model.videodetailnormal.VodUrlWithPlayer
import tv.lornerex.app.modules.videodetail.normal.EpisodeAdapter
import tv.lornerex.app.modules.videodetail.normal.presenter.DetailTextPresenter
import tv.lornerex.app.modules.videodetail.normal.presenter.VideoRecommendPresenter
import tv.lornerex.app.modules.videodetail.normal.presenter.sectionGroup.VideoDetailSectionGroupListRowPresenter
import tv.lornerex.app.modules.videodetail.vm.VideoDetailVm
import java.util.concurrent.Executors

/** One thread writes the play history, so a new video's insert comes before its updates. */
private val historyWriter = Executors.newSingleThreadExecutor()

/**
 * A video's detail screen: the player, title and info, then rows for the lines, the episodes of the
 * group being viewed, the episode groups (row 2) and the preferred videos. It plays through
 * VideoDetailVm's player, moves on when an episode ends, holds paid videos to their trial and
 * stores the play history. A click on the player (or the menu key) opens the bottom bar.
 */
class VideoDetailActivity : HiltActivity() {
    lateinit var cache: Cache
    private val viewModel by lazy { ViewModelProvider(this).get(VideoDetailVm::class.java) }
    // The play state lives in the view model and so survives recreation with it.
    private val playState get() = viewModel.playState
    private lateinit var rows: ArrayObjectAdapter
    private lateinit var lines: ArrayObjectAdapter
    private lateinit var episodes: EpisodeAdapter
    private lateinit var groups: ArrayObjectAdapter
    private lateinit var recommends: ArrayObjectAdapter
    private lateinit var groupRowPresenter: VideoDetailSectionGroupListRowPresenter
    private lateinit var payTip: TextView
    private val playerListener = PlayerListener()
    /** Position in the playing episode, in milliseconds. */
    private var position = 0L

    override fun inject(component: Any) {
        (component as VideoDetailActivityInjector).injectVideoDetailActivity(this)
    }

    fun viewModel() = viewModel

    fun rowsAdapter(): ObjectAdapter = rows

    fun episodeAdapter() = episodes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        payTip = findViewById(R.id.detail_pay_tip)
        findViewById<View>(R.id.detail_player).setOnClickListener { showBottomControl() }
        val vm = viewModel
        // A line is marked when its index is the playing one; a click switches lines.
        lines = ArrayObjectAdapter(DetailTextPresenter({ (it as VodUrlWithPlayer).name },
            { (it as VodUrlWithPlayer).index == playState.playerIndex }, { vm.changePlayer(it as VodUrlWithPlayer) }))
        // An episode is marked by its index in the whole list, not within its group.
        episodes = EpisodeAdapter(DetailTextPresenter({ (it as SectionSource).name },
            { (it as SectionSource).index == playState.sectionIndex }, { vm.changeSection(it as SectionSource) }))
        groupRowPresenter = VideoDetailSectionGroupListRowPresenter { vm.changeSectionGroup(it) }
        groups = ArrayObjectAdapter(groupRowPresenter.groupItemPresenter())
        recommends = ArrayObjectAdapter(VideoRecommendPresenter())
        val groupRow = ListRow(groups)
        val listRowPresenter = ListRowPresenter()
        // Only the group row gets its own presenter, matched by identity.
        rows = ArrayObjectAdapter(object : PresenterSelector() {
            override fun getPresenter(item: Any?) = if (item === groupRow) groupRowPresenter else listRowPresenter
            override fun getPresenters() = arrayOf(listRowPresenter, groupRowPresenter)
        })
        rows.add(ListRow(HeaderItem(getString(R.string.detail_lines)), lines))
        rows.add(ListRow(HeaderItem(getString(R.string.detail_sections)), episodes))
        rows.add(groupRow) // row 2: the bottom bar's SectionGroupPresenter reaches its presenter there
        rows.add(ListRow(HeaderItem(getString(R.string.detail_recommend)), recommends))
        findViewById<VerticalGridView>(R.id.detail_rows).adapter = ItemBridgeAdapter(rows)

        vm.loaded.observe(this) { showDetail() }
        val error = findViewById<View>(R.id.detail_error)
        vm.pageState.showError.observe(this) { error.visibility = View.VISIBLE }
        vm.pageState.showContent.observe(this) { error.visibility = View.GONE }
        vm.recommendList.observe(this) { recommends.setItems(it, null) }
        // A new line changes the episode groups too, and its episode is played.
        vm.playerIndex.observe(this) {
            lines.notifyArrayItemRangeChanged(0, lines.size())
            groups.setItems(playState.sectionGroups, null)
            showGroup()
            play()
        }
        vm.sectionChange.observe(this) {
            // Rebinding all episodes moves the mark to the new one.
            episodes.notifyRangeChanged(0, episodes.itemCount())
            play()
        }
        vm.groupStartIndex.observe(this) { showGroup() }
        vm.sectionGroupIndex.observe(this) { showGroup() }

        playState.vodId = intent.getIntExtra(EXTRA_VOD_ID, 0)
        vm.setListener(playerListener)
        vm.initPlayer(this)
        // If initPlayer gave no player, none of these listeners is attached.
        vm.getPlayer()?.run {
            setOnPreparedListener { onEpisodeStart() }
            // Only position reports are used; they drive the trial limit and the saved position.
            setOnInfoListener { if (it.code == InfoCode.CurrentPosition) onPosition(it.extraValue) }
            setOnCompletionListener { vm.playNextSection() }
        }
        // The player draws on the surface while it exists.
        findViewById<SurfaceView>(R.id.detail_surface).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                vm.getPlayer()?.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // The display is cleared so the player does not draw on a destroyed surface.
                vm.getPlayer()?.setDisplay(null)
            }
        })
    }

    private fun showDetail() {
        val info = playState.videoDetail.vod_info
        findViewById<TextView>(R.id.detail_title).text = info.vod_name
        findViewById<TextView>(R.id.detail_info).text = "${info.vod_remarks}\n${info.vod_content}"
        lines.setItems(playState.vodUrls, null)
        groups.setItems(playState.sectionGroups, null)
        // The group being viewed starts as the playing episode's group.
        playState.sections.getOrNull(playState.sectionIndex)?.let { viewModel.updateSectionState(it) }
        showGroup()
        play()
    }

    /** Marks the group being viewed and lists its episodes (all episodes when there are no groups). */
    private fun showGroup() {
        // The viewed group is marked before rebinding, so the rebind shows the new mark.
        groupRowPresenter.groupItemPresenter().setSelectedIndex(playState.sectionGroupIndex)
        groups.notifyArrayItemRangeChanged(0, groups.size())
        episodes.setItems(viewedSections(), null)
    }

    fun viewedSections(): List<SectionSource> {
        // No groups, or an index past them, means the whole list is shown.
        val group = playState.sectionGroups.getOrNull(playState.sectionGroupIndex) ?: return playState.sections
        // subList's end is exclusive, hence the +1: startVodIndex 0 and endVodIndex 8 give nine
        // episodes.
        return playState.sections.subList(group.startVodIndex, group.endVodIndex + 1)
    }

    /** Plays the chosen episode; a paid video without a trial shows the pay tip instead. */
    private fun play() {
        // Until the episode is prepared, the history keeps its resume point (given in seconds).
        position = playState.historySeekTime * 1000
        payTip.visibility = View.GONE
        if (viewModel.tryCloseDialog()) return
        // A newly chosen episode is parsed from the first parse line (the kept index only skips
        // lines already tried for the same episode).
        playState.parseModel = ParseModel()
        viewModel.playVideo()
    }

    private fun onEpisodeStart() {
        // The player starts when the episode is prepared; the resume seek follows the start.
        viewModel.getPlayer()?.start()
        if (playState.historySeekTime > 0) {
            // Cleared after one use, so the next prepared episode does not jump to it too.
            viewModel.seekTo(playState.historySeekTime)
            playState.historySeekTime = 0
        }
        // Saved at each start, so a newly opened episode appears in the history.
        saveHistory()
    }

    private fun onPosition(positionMs: Long) {
        position = positionMs
        // A trial stops at its length with the pay tip.
        if (playState.trysee && positionMs >= playState.tryseeDuration) {
            playerListener.showPayTip(getString(R.string.detail_trial_end))
        }
    }

    fun showBottomControl() {
        PlayerFullBottomControlDialog().show(supportFragmentManager, PlayerFullBottomControlDialog::class.java.simpleName)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The menu key opens the bar and is consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showBottomControl()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        viewModel.getPlayer()?.start()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getPlayer()?.let {
            it.stop()
            viewModel.releasePlayer(it)
        }
    }

    /** Stores where this video got to, inserting a new video and updating a known one, off the main thread. */
    private fun saveHistory() {
        // Nothing is stored for a video needing payment or one with no episodes.
        if (playState.needPayment || playState.sections.isEmpty()) return
        val info = playState.videoDetail.vod_info
        // The position is the last one reported, or the resume point until the episode is
        // prepared; the duration is 0 without a player.
        val entry = HistoryEntity(playState.vodId, info.vod_name, System.currentTimeMillis(), position,
            viewModel.getPlayer()?.duration ?: 0, info.vod_pic, playState.sectionName, playState.sectionIndex,
            playState.playerCode)
        // Insert-or-update runs on the single writer, so two saves of one new video cannot both
        // insert.
        historyWriter.execute {
            val dao = HistoryRepository.dao()
            if (dao.getByVodId(entry.vod_id) == null) dao.insert(entry) else dao.update(entry)
            // Signals a history refresh once the write is done.
            RefreshEvents.emitHistoryRefresh()
        }
    }

    /** Receives VideoDetailVm's calls to the screen's player. */
    inner class PlayerListener {
        /** Stops the player and shows the pay tip: the message, or the default one when it is empty. */
        fun showPayTip(message: String) {
            viewModel.getPlayer()?.stop()
            payTip.text = message.ifEmpty { getString(R.string.detail_pay_tip) }
            payTip.visibility = View.VISIBLE
        }

        fun seekTo(positionMs: Long) {
            viewModel.getPlayer()?.seekTo(positionMs)
            // position is set at once, so a save before the next report keeps the new place.
            position = positionMs
        }

        /** The player was stopped to play the episode again: the tip and position start over. */
        fun onReset() {
            payTip.visibility = View.GONE
            position = 0
        }

        /** The screen pauses or closes: the player pauses and the history keeps its place. */
        fun onPause() {
            viewModel.getPlayer()?.pause()
            // Saving on pause keeps the place if the app is closed afterwards.
            saveHistory()
        }
    }

    companion object Starter {
        const val EXTRA_VOD_ID = "vod_id"

        /** Opens the detail screen of the video with this id. */
        @JvmStatic
        fun start(context: Context, vodId: Int) {
            val intent = Intent(context, VideoDetailActivity::class.java).putExtra(EXTRA_VOD_ID, vodId)
            // Outside an activity, startActivity without NEW_TASK throws, so the flag is added.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
