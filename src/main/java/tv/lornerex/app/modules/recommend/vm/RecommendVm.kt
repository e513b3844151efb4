package tv.lornerex.app.modules.recommend.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import history.HistoryRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import network.RetrofitClient
import request.RequestExecutor
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.recommend.RecommendLoadFinishModel

/**
 * 推荐页Vm
 */
class RecommendVm : BaseViewModel() {
    val recommendData = MutableLiveData<RecommendLoadFinishModel>()

    fun loadData() {

        // Loading is signalled first, then the three requests run concurrently and the page is
        // built only after all of them finish.
        viewModelScope.launch {
            getUiEvent().getLoadingEvent().l(null)
            val advertResponseDeferred = async {
                RequestExecutor.execute {
                    RetrofitClient.service.getAdvert(2)
                }
            }
            val indexRecommendResponseDeferred = async {
                RequestExecutor.execute {
                    RetrofitClient.service.getIndexVideos()
                }
            }
            val historyResponseDeferred = async {
                HistoryRepository.queryRecent(
                    1
                )
            }

            // Awaited together so one emit carries all sections; total wait is the slowest
            // request.
            val advertResponse = advertResponseDeferred.await()
            val indexRecommendResponse = indexRecommendResponseDeferred.await()
            val historyResponse = historyResponseDeferred.await()

            val recommendLoadFinishModel = RecommendLoadFinishModel().apply {
                // Each section is set only when its request succeeded with data, so a failed part
                // leaves its default and the rest still show.
                if (advertResponse.isSuccess() && advertResponse.getData() != null) {
                    this.advertData = advertResponse.getData()
                }

                if (historyResponse.isSuccess() && historyResponse.getData() != null && historyResponse.getData()!!.isNotEmpty()) {
                    // Only the single most recent entry is shown, matching queryRecent(1).
                    this.historyEntity = historyResponse.getData()!![0]
                }

                if (indexRecommendResponse.isSuccess() && indexRecommendResponse.getData() != null) {
                    this.indexRecommendData = indexRecommendResponse.getData()
                }
            }

            recommendData.value = recommendLoadFinishModel
        }
    }
}
