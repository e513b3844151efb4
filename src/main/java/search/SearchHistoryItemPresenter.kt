/*
 * Presents one saved search keyword as a text cell inside a history row. The view holder caches
 * the key label, and binding writes the keyword of a SearchHistoryKeyModel into it.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import tv.lornerex.app.R
import tv.lornerex.app.model.hothistory.SearchHistoryKeyModel

class SearchHistoryItemPresenter : Presenter(){
    class SearchHistoryItemViewHolder(view: View) : Presenter.ViewHolder(view) {
        val keyName : TextView = view.findViewById(R.id.key_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        // parent!! throws if no parent is passed; the view is inflated without attaching so that
        // the row can add it itself.
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_search_history_item, parent, false)
        return SearchHistoryItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Items of any other type leave the cell's text as it was.
        if(item is SearchHistoryKeyModel) {
            val history = viewHolder as SearchHistoryItemViewHolder
            history.keyName.text = item.key
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }
}
