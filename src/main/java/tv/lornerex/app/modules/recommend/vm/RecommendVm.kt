/*
 * Loads the recommend page in one coroutine. It fires the loading event, then starts the advert
 * request, the index videos request and a one-entry history query in parallel with async. Once all
 * three finish, it merges whatever succeeded into one RecommendLoadFinishModel posted through
 * recommendData. A failed or empty part leaves only that field at its default.
 */
package tv.lornerex.app.modules.recommend.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import history.HistoryRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import injection.ApiHolder
import request.RequestExecutor
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.recommend.RecommendLoadFinishModel

/**
 * 推荐页Vm
 */
class RecommendVm : BaseViewModel() {
    val recommendData = MutableLiveData<RecommendLoadFinishModel>()

    fun loadData() {

        viewModelScope.launch {
            getUiEvent().getLoadingEvent().setValue(null)
            val advertResponseDeferred = async {
                RequestExecutor.execute {
                    ApiHolder.api.getAdvert(2)
                }
            }
            val indexRecommendResponseDeferred = async {
                RequestExecutor.execute {
                    ApiHolder.api.getIndexVideos()
                }
            }
            val historyResponseDeferred = async {
                HistoryRepository.queryRecent(
                    1
                )
            }

            // The awaits run in order, but all three async blocks have already started, so the
            // total wait is about that of the slowest request, not the sum.
            val advertResponse = advertResponseDeferred.await()
            val indexRecommendResponse = indexRecommendResponseDeferred.await()
            val historyResponse = historyResponseDeferred.await()

            val recommendLoadFinishModel = RecommendLoadFinishModel().apply {
                if (advertResponse.isSuccess() && advertResponse.data != null) {
                    this.advertData = advertResponse.data
                }

                // Only the first entry is kept. The isNotEmpty check guards the [0] index when
                // there is no history.
                if (historyResponse.isSuccess() && historyResponse.data != null && historyResponse.data!!.isNotEmpty()) {
                    this.historyEntity = historyResponse.data!![0]
                }

                if (indexRecommendResponse.isSuccess() && indexRecommendResponse.data != null) {
                    this.indexRecommendData = indexRecommendResponse.data
                }
            }

            recommendData.value = recommendLoadFinishModel
        }
    }
}
