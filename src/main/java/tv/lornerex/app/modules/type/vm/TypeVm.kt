package tv.lornerex.app.modules.type.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import injection.ApiHolder
import kotlinx.coroutines.launch
import request.RequestExecutor
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.type.TypeVideoListModel

/**
 * 分类页Vm: one type's videos, page by page.
 */
class TypeVm : BaseViewModel() {
    /** Every video loaded so far, the pages in order. */
    val videoList = MutableLiveData<List<TypeVideoListModel>>()
    private var page = 0
    private var hasMore = true
    private var loading = false

    /** Loads the next page of the type's videos, unless one is loading or the last was loaded. */
    fun loadNextPage(typeId: Int) {
        // The flag blocks a second request while one is pending.
        if (loading || !hasMore) return
        loading = true
        viewModelScope.launch {
            val response = RequestExecutor.execute {
                // Pages are requested from 1; page counts the pages already loaded.
                ApiHolder.api.getVideoList(mapOf("type_id" to typeId.toString(), "pg" to (page + 1).toString()))
            }
            loading = false
            // A failed page leaves page unchanged, so the next call retries it.
            if (response.isSuccess() && response.data != null) {
                page++
                hasMore = response.has_more
                videoList.value = videoList.value.orEmpty() + response.data!!
            }
        }
    }
}
