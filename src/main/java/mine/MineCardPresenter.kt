package mine

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.lornerex.app.R
import tv.lornerex.app.model.history.HistoryEntity
import tv.lornerex.app.model.mine.MineMoreHistoryModel
import tv.lornerex.app.modules.historycollection.HistoryCollectionActivity
import tv.lornerex.app.modules.videodetail.VideoDetailActivity

/**
 * Cards of the history row: the "more history" card opens the history screen, a history entry its
 * video's detail screen.
 */
class MineCardPresenter(private val activity: Activity) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_card, parent, false))

    /**
     * Items of any other type leave the view's text and click listener as they were.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val name = viewHolder.view.findViewById<TextView>(R.id.mine_card_name)
        val remark = viewHolder.view.findViewById<TextView>(R.id.mine_card_remark)
        if (item is HistoryEntity) {
            name.text = item.vod_name
            remark.text = item.video_section_name
            // The listener captures this item, so every bind replaces it with one for the new
            // entry.
            viewHolder.view.setOnClickListener { VideoDetailActivity.Starter.start(activity, item.vod_id) }
        } else if (item is MineMoreHistoryModel) {
            name.setText(R.string.mine_more_history)
            // Cleared so that a reused view shows no episode name left from a history entry.
            remark.text = ""
            viewHolder.view.setOnClickListener {
                activity.startActivity(android.content.Intent(activity, HistoryCollectionActivity::class.java))
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Dropping the listener releases the captured activity and item while the view waits for
        // reuse.
        viewHolder.view.setOnClickListener(null)
    }
}
