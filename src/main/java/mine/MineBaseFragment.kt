package mine

import androidx.databinding.ViewDataBinding
import app.injection.HiltFragment
import base.LayoutConfig
import tv.lornerex.app.lib.base.BaseViewModel

/** The layout of a page, as the mine page names it. */
typealias LayoutSpec = LayoutConfig

/**
 * The Hilt page base of the mine page: layout, binding and ViewModel come from HiltFragment and
 * BaseVmFragment (`binding` and `viewModel` are their getters); initView runs once the view exists.
 */
abstract class MineBaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : HiltFragment<VM, DB>() {
    abstract fun getLayoutSpec(): LayoutSpec

    /**
     * The base class asks for a LayoutConfig here, and subclasses supply it through getLayoutSpec.
     */
    override fun createLayoutConfig(): LayoutConfig = getLayoutSpec()

    open fun initView() {
    }

    override fun bindListeners() {
        // Runs whenever the base class binds listeners, which happens once the view exists.
        initView()
    }

    /**
     * The cast throws unless the component implements MineFragmentInjector and this fragment is a
     * MineFragment.
     */
    override fun inject(component: Any) {
        (component as MineFragmentInjector).injectMineFragment(this as MineFragment)
    }

    /** True once the page's view exists in its activity. */
    fun isHostReady(): Boolean = activity != null && view != null

    /** True while the page is added and shown. */
    fun isAttachedVisible(): Boolean = isAdded && !isHidden && view?.isShown == true
}
