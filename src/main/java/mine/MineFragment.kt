/*
 * Builds a vertical leanback grid of three rows: a header model, a horizontal ListRow of cards,
 * and a trailing model. In the ListRow, index 0 is a fixed card and history entries are placed
 * after it. initView wires the grid and its listeners, observes viewModel.historyData, collects
 * history refresh events, and then starts loadData. Selection and visibility changes send a show
 * or hide title URI to the TitleCallback that onAttach takes from the host context. Scroll state
 * pauses and resumes Glide image requests.
 */
package mine

import android.content.Context
import androidx.core.net.toUri
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.advert.BusinessConfigHelper
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import tv.lornerex.app.R
import tv.lornerex.app.databinding.FragmentMineBinding
import tv.lornerex.app.model.mine.MineHistoryCollectionLoadFinishModel
import tv.lornerex.app.model.mine.MineLine1Model
import tv.lornerex.app.model.mine.MineMoreHistoryModel
import tv.lornerex.app.model.mine.MineMoreLineModel
import tv.lornerex.app.modules.main.MainActivity
import tv.lornerex.app.modules.mine.vm.MineVm

class MineFragment(private val activity: MainActivity) :
    MineBaseFragment<MineVm, FragmentMineBinding>() {
    override fun getLayoutSpec(): LayoutSpec = LayoutSpec(R.layout.fragment_mine)
    private lateinit var adapter: ArrayObjectAdapter

    /**
     * Held as a field, so its contents survive view recreation while the grid adapter is rebuilt;
     * updateHistory only edits from index 1 on.
     */
    private val sectionAdapter = ArrayObjectAdapter(MineCardPresenter(activity))

    private var callback: TitleCallback? = null

    override fun initView() {
        // Rows are re-added on each initView in a fixed order, so index 1 is always the ListRow;
        // updateTitleVisibility relies on this three-row count.
        adapter = ArrayObjectAdapter(MineRowPresenterSelector(requireActivity(), activity))
        binding.grid.focusHandler = (requireActivity() as MainActivity).firstRowView
        binding.grid.adapter = ItemBridgeAdapter(adapter)
        addRow(MineLine1Model())
        // the card is added once: a recreated view finds it already there
        if (sectionAdapter.size() == 0) {
            sectionAdapter.add(MineMoreHistoryModel())
        }
        val sectionHeader2 = HeaderItem("")
        addRow(ListRow(sectionHeader2, sectionAdapter))
        addRow(MineMoreLineModel())
        binding.grid.addOnScrollListener(scrollListener)
        binding.grid.focusListener = focusListener
        binding.grid.addOnChildViewHolderSelectedListener(selectionListener)

        // Each history result delivered by the view model replaces the tail of the card row
        // through updateHistory.
        viewModel.historyData.observe(this) { data ->
            updateHistory(data)
        }
        // Each refresh event asks the view model to reload, and the new data comes back through
        // historyData; collection stops when lifecycleScope is cancelled.
        lifecycleScope.launch {
            RefreshEvents.historyRefresh.collect {
                viewModel.refreshHistory()
            }
        }
        // Started only after the observer and the event collector are registered.
        viewModel.loadData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement TitleCallback.
        this.callback = context as TitleCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners are fields, so the instances removed here are the ones initView added; a
        // recreated view adds them again.
        binding.grid.removeOnScrollListener(scrollListener)
        binding.grid.removeOnChildViewHolderSelectedListener(selectionListener)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // If the host is not ready, the title is shown regardless of selection; otherwise the
        // selected row decides.
        if (isHostReady()) {
            updateTitleVisibility()
        } else {
            callback?.updateTitle("uriShowTitle".toUri())
        }
        // 刷新应用配置
        lifecycleScope.launch {
            BusinessConfigHelper.refreshAppConfig()
        }
    }

    private val focusListener = object : FocusListener {
        override fun onFocusIndex(index: Int) {
        }

        override fun onItemChanged(position: Int) {
        }

        override fun onFocusHeader() {
            (requireActivity() as MainActivity).firstRowView.requestFocus()
            callback?.updateTitle("uriShowTitle".toUri())
        }

        override fun onFocusEnd(index: Int) {
        }

        override fun onBlur() {
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Image requests are paused while the grid is dragged or settling and resumed once
                // it is idle.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> Glide.with(requireActivity()).resumeRequests()
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING,
                        -> Glide.with(requireActivity()).pauseRequests()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        }

    private fun addRow(model: Any) {
        try {
            // A model is added only when no layout pass is running; otherwise it is skipped, and
            // any exception from add is printed and not rethrown.
            if (!binding.grid.isComputingLayout) {
                adapter.add(model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val selectionListener: OnChildViewHolderSelectedListener =
        object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int,
            ) {
                // Every change of the selected row re-evaluates whether the title is shown.
                updateTitleVisibility()
            }
        }

    private fun updateTitleVisibility() {
        if (!isAttachedVisible()) return
        val result = adapter.size()
        // With fewer than three rows the grid is not fully built, so the title is shown.
        // Otherwise, a selectedIndex of 0 or -1 shows it, and 1 or 2 hides it.
        if (result < 3) {
            callback?.updateTitle("uriShowTitle".toUri())
            return
        }
        if (binding.grid.selectedIndex() <= 0) {
            callback?.updateTitle("uriShowTitle".toUri())
        } else if (binding.grid.selectedIndex() > 0) {
            callback?.updateTitle("uriHideTitle".toUri())
        }
    }

    private fun updateHistory(model: MineHistoryCollectionLoadFinishModel) {
        // Example: the fixed card plus three history items (size 4) is cut back to the card alone,
        // and the new list is inserted after it. With only the card (size 1), nothing is removed.
        // An empty list leaves only the card.
        if (sectionAdapter.size() > 1) {
            sectionAdapter.removeItems(1, 3)
        }
        if (model.historyList.isNotEmpty()) {
            sectionAdapter.addAll(1, model.historyList)
        }
    }
}
