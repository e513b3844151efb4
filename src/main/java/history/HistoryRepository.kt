package history

import app.base.AppContextProvider
import app.history.dao.HistoryDao
import app.history.dao.HistoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.lornerex.app.model.common.BaseResponse
import tv.lornerex.app.model.common.ResCode
import tv.lornerex.app.model.history.HistoryEntity

/**
 * The play history kept on this device.
 */
object HistoryRepository {
    fun dao(): HistoryDao = HistoryDatabase.get(AppContextProvider.get()).historyDao()

    /** The newest `limit` entries, newest first. */
    suspend fun queryRecent(limit: Int): BaseResponse<List<HistoryEntity>> = withContext(Dispatchers.IO) {
        BaseResponse(code = ResCode.OK.code, data = dao().getRecent(limit))
    }

    /** All entries, newest first. */
    suspend fun queryAll(): BaseResponse<List<HistoryEntity>> = withContext(Dispatchers.IO) {
        BaseResponse(code = ResCode.OK.code, data = dao().getAll())
    }
}
