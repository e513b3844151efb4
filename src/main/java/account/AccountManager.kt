package account

import androidx.lifecycle.MutableLiveData
import tv.lornerex.app.model.common.UserInfoModel

/**
 * The signed-in account that screens observe; null when logged out.
 */
object AccountManager {
    val account = MutableLiveData<UserInfoModel?>()

    fun resetAccount() {
        account.postValue(null)
    }
}
