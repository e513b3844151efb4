/*
 * Wraps a list of history entries, which is empty by default.
 */
package tv.lornerex.app.model.videodetail

import tv.lornerex.app.model.history.HistoryEntity

data class SyncOfflineHistoryRequest(
    val history: List<HistoryEntity> = emptyList()
)
