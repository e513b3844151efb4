/*
 * Presents one trending search keyword as a clickable cell. Binding shows the keyword and wires
 * the cell's container so that a click asks the owning SearchActivity for its search panel and
 * runs a search for that keyword.
 */
package search.hot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import tv.lornerex.app.R
import tv.lornerex.app.model.hothistory.SearchHotKeyModel
import tv.lornerex.app.modules.search.SearchActivity

class SearchHotItemPresenter(private val searchActivity: SearchActivity) : Presenter() {
    class SearchHotItemViewHolder(view: View) : Presenter.ViewHolder(view) {
        val keyName : TextView = view.findViewById(R.id.key_name)
        val navContainer : View = view.findViewById(R.id.nav_item_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_search_hot_item, parent, false)
        return SearchHotItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if(item is SearchHotKeyModel){
            val hotViewHolder = viewHolder as SearchHotItemViewHolder
            hotViewHolder.keyName.text = item.key
            // Each bind replaces the previous listener, so a recycled cell always searches for the
            // keyword it currently shows.
            hotViewHolder.navContainer.setOnClickListener {
                // If the activity returns no panel, the click does nothing.
                val sc = searchActivity.searchPanel()
                sc?.search(item.key)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }
}
