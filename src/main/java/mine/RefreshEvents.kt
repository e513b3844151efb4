package mine

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide events: historyRefresh fires when the play history changed.
 */
object RefreshEvents {
    /**
     * There is one buffer slot and no replay. A tryEmit with no collector is simply lost, and one
     * made while the buffer is full is dropped.
     */
    private val history = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val historyRefresh: SharedFlow<Unit> = history

    fun emitHistoryRefresh() {
        history.tryEmit(Unit)
    }
}
