/*
 * Lays out the group row and owns one GroupItemPresenter, built from onGroup, which callers reach
 * through groupItemPresenter() to move the highlight.
 */
package tv.lornerex.app.modules.videodetail.normal.presenter.sectionGroup

import androidx.leanback.widget.ListRowPresenter
import tv.lornerex.app.model.videodetailnormal.SectionGroup
import tv.lornerex.app.modules.videodetail.normal.presenter.DetailTextPresenter

/**
 * The detail screen's episode-group row (row 2). Its item presenter marks the group being viewed;
 * focusing or clicking a group hands it to onGroup.
 */
class VideoDetailSectionGroupListRowPresenter(onGroup: (SectionGroup) -> Unit) : ListRowPresenter() {
    private val itemPresenter = GroupItemPresenter(onGroup)

    fun groupItemPresenter() = itemPresenter

    class GroupItemPresenter(private val onGroup: (SectionGroup) -> Unit) :
        DetailTextPresenter(label = { (it as SectionGroup).name }, onClick = { onGroup(it as SectionGroup) }) {
        private var selectedIndex = 0

        // This only stores the index, because colour is chosen in onBindViewHolder. Views already
        // bound keep their old colour until they are bound again.
        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }

        override fun isSelected(item: Any) = (item as SectionGroup).index == selectedIndex

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            super.onBindViewHolder(viewHolder, item)
            // Focus reports the group as well as a click, so moving the D-pad across the row calls
            // onGroup for each group it lands on.
            viewHolder.view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onGroup(item as SectionGroup) }
        }
    }
}
