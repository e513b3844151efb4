/*
 * Backs the personal page. loadData starts two independent coroutines in viewModelScope: one
 * checks the user info request and clears stored login state when it fails, the other fetches the
 * three most recent history entries and posts them through historyData. refreshHistory repeats
 * only the history part. Both history paths post a model even when the request fails, so observers
 * get a value each time.
 */
package tv.lornerex.app.modules.mine.vm

import account.AccountManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.mmkv.MMKV
import config.AppConfig
import history.HistoryRepository
import kotlinx.coroutines.launch
import injection.ApiHolder
import request.RequestExecutor
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.mine.MineHistoryCollectionLoadFinishModel

class MineVm : BaseViewModel() {
    val historyData = MutableLiveData<MineHistoryCollectionLoadFinishModel>()

    fun loadData() {
        viewModelScope.launch {
            //请求用户信息
            val userInfoResponse = RequestExecutor.execute {
                ApiHolder.api.getUserInfo()
            }
            // Any unsuccessful response, not only an expired login, clears the config login state,
            // both cached MMKV keys and the account.
            if (!userInfoResponse.isSuccess()) {
                //需要重新登录 清空数据
                AppConfig.inst().logout()
                MMKV.defaultMMKV().remove("last_user_info")
                MMKV.defaultMMKV().remove("last_login_token")
                AccountManager.resetAccount()
            }
        }

        //请求观看历史
        viewModelScope.launch {
            // Runs alongside the user info request; the two coroutines share no state and may
            // finish in either order.
            val historyResponse = HistoryRepository.queryRecent(3)
            val mineHistoryCollectionLoadFinishModel = MineHistoryCollectionLoadFinishModel().apply {
                // On failure historyList keeps the model's default, whereas refreshHistory sets an
                // empty list.
                if(historyResponse.isSuccess()) {
                    this.historyList = historyResponse.data ?: emptyList()
                }
            }

            historyData.value = mineHistoryCollectionLoadFinishModel
        }
    }

    /**
     * 刷新历史使用
     */
    fun refreshHistory() {
        viewModelScope.launch {
            val historyResponse = HistoryRepository.queryRecent(3)
            val mineHistoryCollectionLoadFinishModel = MineHistoryCollectionLoadFinishModel().apply {
                this.historyList = (if (historyResponse.isSuccess()) historyResponse.data else null) ?: emptyList()
            }

            historyData.value = mineHistoryCollectionLoadFinishModel
        }
    }
}
