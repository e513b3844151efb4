/*
 * Presenter for the navigation row's string items: it inflates item_nav and writes each title into
 * it.
 */
package tv.lornerex.app.modules.main

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.lornerex.app.R

/** An entry of the navigation row: its title. */
class NavPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_nav, parent, false))

    /**
     * Assumes item_nav's root is a TextView and the item is a String; any other type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as TextView).text = item as String
    }

    /**
     * Nothing to release, since binding only sets text.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
