/*
 * Presents the part of the search screen that lists recent searches and trending keywords in one
 * vertical grid. A single ArrayObjectAdapter lives as long as the presenter: bindModel rebuilds
 * its contents, and onBindViewHolder points the grid at it through an ItemBridgeAdapter. Either
 * call can come first, and the grid shows later rebuilds. Binding also registers this presenter
 * with the activity and passes the grid's left-edge event to the view model.
 */
package search.hothistory

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter

import search.SearchHistoryItemPresenter
import search.hot.SearchHotItemPresenter
import search.selector.SearchHotHistoryPresenterSelector

import util.StringUtils as TextUtil

import widget.EdgeListener

import tv.lornerex.app.R
import tv.lornerex.app.model.hothistory.SearchHistoryAndHotModel
import tv.lornerex.app.model.hothistory.SearchHistoryFooterModel
import tv.lornerex.app.model.hothistory.SearchHistoryKeyModel
import tv.lornerex.app.model.hothistory.SearchHotEmptyHeaderModel
import tv.lornerex.app.model.hothistory.SearchHotFooterModel
import tv.lornerex.app.model.hothistory.SearchHotKeyModel
import tv.lornerex.app.modules.search.SearchActivity
import tv.lornerex.app.modules.search.main.vm.SearchViewModel
import tv.lornerex.app.modules.search.wdiget.SearchVerticalGridView

@SuppressLint("RestrictedApi")
class SearchHotHistoryPresenter(val activity : SearchActivity) : Presenter() {
    /**
     * Holds rows and marker models in display order; SearchHotHistoryPresenterSelector chooses the
     * presenter for each entry.
     */
    private var adapter = ArrayObjectAdapter(SearchHotHistoryPresenterSelector(activity))
    /**
     * Set only in onBindViewHolder, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vh : HotHistoryViewHolder

    class HotHistoryViewHolder(view : View) : Presenter.ViewHolder(view) {
        var gridView : SearchVerticalGridView = view.findViewById(R.id.search_history_hot_container)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Runs on every bind, so the activity is given this presenter each time the block is
        // bound.
        activity.attachHotHistoryPresenter(this)
        vh = viewHolder as HotHistoryViewHolder
        vh.gridView.adapter = ItemBridgeAdapter(adapter)
        vh.gridView.setEdgeListener(object: EdgeListener{
            // Reaching the grid's left edge sets leftEdgeEvent to true in the SearchViewModel so
            // that its observers receive the event; the other edges are ignored.
            override fun onLeftEdge(toPosition: Int) {
                val model = activity.viewModel() as SearchViewModel
                model.leftEdgeEvent().value = true
            }

            override fun onTopEdge() {
            }

            override fun onRightEdge(position: Int) {
            }

            override fun onBottomEdge() {
            }

            override fun onHorizontalMove(x: Int) {
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_search_hot_and_history, parent, false)
        return HotHistoryViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }

    fun bindModel(searchHistoryAndHotModel: SearchHistoryAndHotModel) {
        // Clearing first makes each call a full rebuild rather than an append.
        adapter.clear()

        val history = searchHistoryAndHotModel.searchHistoryList
        if(history.isNotEmpty()) {
            // Keywords are grouped three per row: 7 history entries give rows of 3, 3 and 1,
            // followed by one history footer entry.
            val row = history
                .map { SearchHistoryKeyModel(it) }
                .chunked(3)
            row.forEachIndexed { index, rowItems ->
                val rowAdapter = ArrayObjectAdapter(SearchHistoryItemPresenter())
                rowAdapter.addAll(0, rowItems)
                // Only the first row of a section gets a HeaderItem; later rows are headerless
                // continuations of it.
                if (index == 0) {
                    adapter.add(ListRow(HeaderItem("") ,rowAdapter))
                } else {
                    adapter.add(ListRow(rowAdapter))
                }

            }

            adapter.add(SearchHistoryFooterModel())
        }

        val hot = searchHistoryAndHotModel.searchHotModel
        val isEmpty= searchHistoryAndHotModel.searchHistoryList.isEmpty()
        // The hot section is added only when hot keys exist, and the empty-header marker is added
        // only when there is no history above it.
        if(hot != null && !TextUtil.isEmpty(hot.keys)){
            if(isEmpty){
                adapter.add(SearchHotEmptyHeaderModel())
            }
            // keys is one comma-separated string: "a,b,c,d" becomes rows [a, b, c] and [d], and
            // SearchHotItemPresenter presents each cell.
            val row = hot.keys.split(",")
                .map { SearchHotKeyModel(it) }
                .chunked(3)
            row.forEachIndexed { index, rowItems ->
                val rowAdapter = ArrayObjectAdapter(SearchHotItemPresenter(activity))
                rowAdapter.addAll(0, rowItems)
                if (index == 0) {
                    adapter.add(ListRow(HeaderItem("") ,rowAdapter))
                } else {
                    adapter.add(ListRow(rowAdapter))
                }

            }
            adapter.add(SearchHotFooterModel())
        }
    }
}
