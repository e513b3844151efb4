package tv.lornerex.app.modules.videodetail.normal

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter

/** The detail screen's episode row, with the bottom bar's names for its size and refresh. */
class EpisodeAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {
    fun itemCount() = size()

    /**
     * Redraws count items from start on, e.g. (0, 3) for the first three.
     */
    fun notifyRangeChanged(start: Int, count: Int) = notifyArrayItemRangeChanged(start, count)
}
