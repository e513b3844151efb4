/*
 * Loads all local history into LiveData for the history screen.
 */
package tv.lornerex.app.modules.historycollection.history.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import history.HistoryRepository
import kotlinx.coroutines.launch
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.history.HistoryEntity

/** The whole local play history, newest first. */
class HistoryVm : BaseViewModel() {
    val historyList = MutableLiveData<List<HistoryEntity>>()

    fun loadData() {
        viewModelScope.launch {
            // A query with null data posts an empty list, so observers always receive a list.
            historyList.value = HistoryRepository.queryAll().data ?: emptyList()
        }
    }
}
