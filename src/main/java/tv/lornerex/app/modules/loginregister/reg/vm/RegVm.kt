/*
 * Runs one submit flow in viewModelScope. It makes an optional register call, then a login call,
 * and either failure ends the flow with a toast of the server message. On success the user is
 * turned into JSON once, and the token and that JSON go both to SessionStore and to MMKV's default
 * instance. AccountManager and loggedIn then receive the user, in that order.
 */
package tv.lornerex.app.modules.loginregister.reg.vm

import account.AccountManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.SessionStore
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import injection.ApiHolder
import kotlinx.coroutines.launch
import request.RequestExecutor
import toasts.ToastUtils
import tv.lornerex.app.lib.base.BaseViewModel
import tv.lornerex.app.model.common.UserInfoModel

/**
 * Login and registration: with an activation code the account is registered first; then it logs
 * in and the session (token and user info) is stored for later requests and the next start.
 */
class RegVm : BaseViewModel() {
    val loggedIn = MutableLiveData<UserInfoModel>()

    fun submit(account: String, password: String, activeCode: String) {
        viewModelScope.launch {
            // An empty activeCode skips registration and goes straight to login; a failed
            // registration never reaches login.
            if (activeCode.isNotEmpty()) {
                val registered = RequestExecutor.execute { ApiHolder.api.registerUsername(account, password, activeCode) }
                if (!registered.isSuccess()) {
                    ToastUtils.showToast(registered.msg)
                    return@launch
                }
            }
            val response = RequestExecutor.execute { ApiHolder.api.login(account, password) }
            val user = response.data
            // A success without data counts as a failure, so the steps below never see a null
            // user.
            if (!response.isSuccess() || user == null) {
                ToastUtils.showToast(response.msg)
                return@launch
            }
            // Serialized once, so the session and the MMKV copy hold identical JSON.
            val userInfo = Gson().toJson(user)
            SessionStore.getInstance().token = user.token
            SessionStore.getInstance().userInfo = userInfo
            MMKV.defaultMMKV().putString("last_login_token", user.token)
            MMKV.defaultMMKV().putString("last_user_info", userInfo)
            AccountManager.account.value = user
            // Set last, after the session, MMKV and AccountManager are updated, so observers find
            // them already in place.
            loggedIn.value = user
        }
    }
}
