/*
 * Holds the search screen's state: stored search history with hot keywords, and paged video search
 * results, each published through LiveData for the screen to observe. search resets paging to page
 * 1, remembers the keyword and endpoint choice, and posts the first page. loadMoreSearch reuses
 * that keyword and choice to fetch the next page and posts it to a separate LiveData. A page of at
 * least 30 items marks that more may follow, and this gates later load-more calls. Hot keywords
 * are fetched once and reused on later history reloads.
 */
package tv.lornerex.app.modules.search.main.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import injection.ApiHolder

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.tencent.mmkv.MMKV

import kotlinx.coroutines.launch

import request.RequestExecutor

import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.hothistory.SearchHistoryAndHotModel
import tv.lornerex.app.model.searchcontent.SearchContentVideoDataModel

class SearchViewModel : BaseViewModel() {


    val searchHistoryAndHotLiveData: MutableLiveData<SearchHistoryAndHotModel> = MutableLiveData<SearchHistoryAndHotModel>()

    val searchHistoryAndHotLoadedLiveData =  MutableLiveData<Boolean>()

    val emptyState =  MutableLiveData<Boolean>()

    val errorState =  MutableLiveData<Boolean>()

    /**
     * Page number of the current search, starting at 1; it is raised before each load-more
     * request.
     */
    private var page: Int = 1

    private var searchKey: String = ""

    // Chooses the keyword endpoint instead of the video endpoint for search and load-more requests
    var useAltSearch: Boolean = false
        private set

    /**
     * Starts false, so loadMoreSearch does nothing until a search returns a full page.
     */
    private var hasMore: Boolean = false

    val searchVideoLiveData = MutableLiveData<List<SearchContentVideoDataModel>>()

    val loadMoreSearchVideoLiveData =
        MutableLiveData<List<SearchContentVideoDataModel>>()

    val loadMoreLoadingLiveData =  MutableLiveData<Boolean>()

    val searchHistoryAndHotLoadingLiveData =  MutableLiveData<Boolean>()

    fun loadHistoryAndHot() {
        viewModelScope.launch {
            val models = SearchHistoryAndHotModel()
            // History is stored as a JSON array of strings under search_history, and a missing
            // entry reads as an empty array.
            val searchHistoryJson: String? = MMKV.defaultMMKV().getString("search_history", "[]")
            models.searchHistoryList = Gson().fromJson(searchHistoryJson, object : TypeToken<List<String?>?>() {}.type)
            // Hot keywords already held are reused, so only the first load calls getHotSearch; if
            // that fetch fails, searchHotModel stays unset and the history is still posted.
            if (searchHistoryAndHotLiveData.value != null && searchHistoryAndHotLiveData.value!!.searchHotModel != null) {
                models.searchHotModel = searchHistoryAndHotLiveData.value!!.searchHotModel
            } else {
                val baseResponse =
                    RequestExecutor.execute { ApiHolder.api.getHotSearch() }
                if (baseResponse.isSuccess() && baseResponse.data != null) models.searchHotModel = baseResponse.data
            }
            searchHistoryAndHotLiveData.value = models
        }
    }

    fun loadMoreSearch() {
        // A request still in flight, or a last page shorter than 30 items, stops the call before
        // page changes.
        if (loadMoreLoadingLiveData.value == true) return
        if (!hasMore) return
        loadMoreLoadingLiveData.value = true
        page++
        val params =
            mapOf("text" to searchKey, "pg" to page.toString())
        viewModelScope.launch {
            val baseResponse =
                RequestExecutor.execute {
                    if (useAltSearch) ApiHolder.api.searchKeywords(params) else ApiHolder.api.searchVideosEn(params)
                }
            // The flag is cleared when the request ends, on success or failure.
            loadMoreLoadingLiveData.value = false
            if (baseResponse.isSuccess() && baseResponse.data != null) {
                // Example: 30 results set hasMore to true, while 29 set it to false, so no further
                // page is requested.
                setHasMore(baseResponse.data!!.size >= 30)
                loadMoreSearchVideoLiveData.value = baseResponse.data
            } else {
                // the page that failed is asked for again by the next load-more
                page--
            }
        }
    }

    /**
     * Starts a new search; on failure an empty list is posted and hasMore keeps its previous
     * value.
     */
    fun search(searchKey: String, useAlt: Boolean) {
        page = 1
        this.searchKey = searchKey
        useAltSearch = useAlt
        val params =
            mapOf("text" to searchKey, "pg" to page.toString())
        viewModelScope.launch {
            val baseResponse =
                RequestExecutor.execute {
                    if (useAlt) ApiHolder.api.searchKeywords(params) else ApiHolder.api.searchVideosEn(params)
                }
            if (baseResponse.isSuccess() && baseResponse.data != null) {
                setHasMore(baseResponse.data!!.size >= 30)
                searchVideoLiveData.value = baseResponse.data
            } else {
                searchVideoLiveData.value = listOf()
            }
        }
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun reloadHistoryAndHot() {
        // Raises the loading flag for the screen before reloading history and hot keywords.
        searchHistoryAndHotLoadingLiveData.value = true
        loadHistoryAndHot()
    }

    private val leftEdge = MutableLiveData<Boolean>()

    /** Re-reads the stored history (after it was cleared); hot keys already loaded are kept. */
    fun loadSearchHistory() {
        loadHistoryAndHot()
    }

    /** Set to true when focus leaves the keyword grid on the left. */
    fun leftEdgeEvent(): MutableLiveData<Boolean> = leftEdge
}
