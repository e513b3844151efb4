/*
 * Binds a recommended video to a card inflated from item_detail_recommend. The cover picture goes
 * through ImageLoader and the name goes into the title. A click starts VideoDetailActivity for
 * that video's vod_id, using the clicked view's context.
 */
package tv.lornerex.app.modules.videodetail.normal.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.image.ImageLoader
import tv.lornerex.app.R
import tv.lornerex.app.model.videodetailnormal.VideoRecommendDataModel
import tv.lornerex.app.modules.videodetail.VideoDetailActivity

/** A preferred video's card (picture and name); a click opens its own detail screen. */
class VideoRecommendPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_recommend, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast throws for any item that is not a VideoRecommendDataModel, so the row's adapter
        // must hold only those.
        val video = item as VideoRecommendDataModel
        val cover = viewHolder.view.findViewById<ImageView>(R.id.cover)
        ImageLoader.load(cover, video.vod_pic, 8f, 128f, 177f)
        viewHolder.view.findViewById<TextView>(R.id.title).text = video.vod_name
        viewHolder.view.setOnClickListener { VideoDetailActivity.Starter.start(it.context, video.vod_id) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
