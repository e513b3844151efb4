package tv.lornerex.app.modules.main.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import injection.ApiHolder
import kotlinx.coroutines.launch
import request.RequestExecutor
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.main.model.NavModel

/**
 * 首页Vm: the server's nav list, a page per type.
 */
class MainVm : BaseViewModel() {
    /** The types to show pages for; empty when the request failed. */
    val navData = MutableLiveData<List<NavModel>>()

    fun loadNav() {
        viewModelScope.launch {
            val response = RequestExecutor.execute { ApiHolder.api.getNav() }
            // Failure and null data both give an empty list, which leaves only the recommend and
            // mine pages.
            navData.value = if (response.isSuccess()) response.data.orEmpty() else emptyList()
        }
    }
}
