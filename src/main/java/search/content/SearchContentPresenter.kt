/*
 * Binds each search result video to a card showing its cover image, name and remarks, with the
 * name also written into a title label. Each card is created from one layout and is filled
 * completely on every bind.
 */
package search.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Presenter

import app.image.ImageLoader

import tv.lornerex.app.R
import tv.lornerex.app.model.searchcontent.SearchContentVideoDataModel

class SearchContentPresenter : Presenter() {
    /**
     * These lookups are nullable, but binding dereferences them with !!, so a layout missing any
     * of these ids fails at bind time.
     */
    class ContentViewHolder(view : View) : Presenter.ViewHolder(view) {
        var cover : ImageView? = view.findViewById(R.id.cover)
        var name : TextView? = view.findViewById(R.id.name)
        var remarks : TextView? = view.findViewById(R.id.remarks)
        var title : TextView? = view.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.item_search, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // The cast is unconditional, so this presenter must only receive
        // SearchContentVideoDataModel items; anything else throws ClassCastException.
        val remote = item as SearchContentVideoDataModel
        val contentViewHolder = viewHolder as ContentViewHolder
        // Loading the cover is left to ImageLoader, which gets the picture URL and fixed numeric
        // arguments.
        ImageLoader.load(contentViewHolder.cover!!, remote.vod_pic,8f,128f,177f)
        contentViewHolder.name!!.text = remote.vod_name
        contentViewHolder.remarks!!.text = remote.vod_remarks
        contentViewHolder.title!!.text = remote.vod_name
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }
}
