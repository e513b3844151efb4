/*
 * Handles clicks on search result cards. It opens the detail screen for the clicked video, then
 * records the video's name as the newest entry of the search history, which is kept in MMKV as a
 * JSON list of strings.
 */
package search.content

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

import tv.lornerex.app.model.searchcontent.SearchContentVideoDataModel
import tv.lornerex.app.modules.videodetail.VideoDetailActivity

object SearchContentClickHandler : BaseOnItemViewClickedListener<Any> {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        if (item is SearchContentVideoDataModel) {
            // The context comes from the row's grid view, so the row must be shown by a
            // ListRowPresenter or this cast throws.
            val activity = (rowViewHolder as ListRowPresenter.ViewHolder).gridView.context
            VideoDetailActivity.Starter.start(activity,item.vod_id)
            // With no stored history, the default "[]" parses to an empty list.
            val listStr = MMKV.defaultMMKV().getString("search_history","[]")
            val historyList = Gson().fromJson<MutableList<String>>(listStr,object : TypeToken<List<String>>() {}.type)
            val finalHistoryList = historyList.toMutableList()
            // Removing the name before inserting it keeps entries unique: clicking b with history
            // [a, b, c] yields [b, a, c].
            finalHistoryList.remove(item.vod_name)
            finalHistoryList.add(0,item.vod_name)
            // Caps the history at 12 names, so when a new name makes 13, the last and oldest one
            // is dropped.
            val finalSD = if(finalHistoryList.size > 12){
                finalHistoryList.subList(0,12)
            } else {
                finalHistoryList
            }
            MMKV.defaultMMKV().putString("search_history",Gson().toJson(finalSD))


        }
    }
}
