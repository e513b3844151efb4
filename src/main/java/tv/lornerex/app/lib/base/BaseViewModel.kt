package tv.lornerex.app.lib.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the app's ViewModels: page-state events the screens observe.
 */
open class BaseViewModel : ViewModel() {
    val pageState = PageState()
    private val uiEvent = UiEvent()

    fun getUiEvent(): UiEvent = uiEvent

    class PageState {
        val showLoading = MutableLiveData<Any?>()
        val showContent = MutableLiveData<Any?>()
        val showError = MutableLiveData<Any?>()
    }

    /** The loading event is pageState.showLoading under its other name. */
    inner class UiEvent {
        /**
         * This returns the same LiveData instance as pageState.showLoading, so a value set through
         * either reaches observers of both.
         */
        fun getLoadingEvent(): MutableLiveData<Any?> = pageState.showLoading
    }
}
