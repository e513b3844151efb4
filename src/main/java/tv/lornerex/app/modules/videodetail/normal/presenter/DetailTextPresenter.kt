package tv.lornerex.app.modules.videodetail.normal.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import tv.lornerex.app.R

/**
 * A text button of the detail screen's rows (lines, episodes, groups): its label, in the selected
 * colour when the item is the chosen one; a click hands the item on.
 */
open class DetailTextPresenter(
    private val label: (Any) -> String,
    private val selected: (Any) -> Boolean = { false },
    private val onClick: (Any) -> Unit
) : Presenter() {
    // Open so a subclass can judge the selection from its own state instead of the selected
    // lambda; by default nothing is marked.
    protected open fun isSelected(item: Any) = selected(item)

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_text, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val title = viewHolder.view as TextView
        title.text = label(item)
        val color = if (isSelected(item)) R.color.text_selected else R.color.text_default
        title.setTextColor(ContextCompat.getColor(title.context, color))
        // Set again on every bind, so a recycled view hands on the item it now shows.
        title.setOnClickListener { onClick(item) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
