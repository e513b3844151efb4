package history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.lornerex.app.model.history.HistoryEntity
import tv.lornerex.app.model.videodetailnormal.VodUrlWithPlayer

/**
 * Where a video resumes: the player, the episode and the time in seconds, from this device's play
 * history of it, or else the server's; all zero when it was never played.
 */
object HistoryInfoResolver {
    data class Resolved(val selectPlayerIndex: Int, val selectSectionIndex: Int, val historySeekTime: Long)

    suspend fun resolve(vodUrls: List<VodUrlWithPlayer>, vodHistory: HistoryEntity?, vodId: Int): Resolved =
        withContext(Dispatchers.IO) {
            val history = HistoryRepository.dao().getByVodId(vodId) ?: vodHistory
            if (history == null) {
                Resolved(0, 0, 0)
            } else {
                val playerIndex = vodUrls.indexOfFirst { it.code == history.player_code }.coerceAtLeast(0)
                Resolved(playerIndex, history.video_section_index, history.watch_time / 1000)
            }
        }
}
