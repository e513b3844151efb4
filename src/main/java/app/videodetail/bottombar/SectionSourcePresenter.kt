/*
 * Binds playback-source (line) entries for the full-screen bottom control dialog and highlights
 * the source at the play state's section source index. Margins are measured with the fragment's
 * context, while clicks and focus go to the dialog's view model. A click calls
 * selectSectionSource, and gaining focus reports the source through focusSectionSource. Focused
 * titles show the default colour, and on focus loss the highlight returns if the source is still
 * the playing one.
 */
package app.videodetail.bottombar

import app.base.AppContextProvider
import playerdialog.PlayerFullBottomControlDialog
import app.player.PlayerFullBottomSectionFragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView

import java.util.Objects

import me.jessyan.autosize.utils.AutoSizeUtils

import tv.lornerex.app.R
import tv.lornerex.app.model.videodetailnormal.SectionSource

//全屏-线路
class SectionSourcePresenter(private val dialog: PlayerFullBottomControlDialog, private val listener: PlayerFullBottomSectionFragment) : Presenter() {
    class SectionSourceViewHolder(view: View) : Presenter.ViewHolder(view) {
        var title: TextView
        var container: LinearLayout

        init {
            //R.id.title
            title = view.findViewById(R.id.title)
            container = view.findViewById(R.id.item_root)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val container = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_player_section_source, parent, false)
        // Caches the selected colour that the bind and focus code compare titles against.
        textColor = ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_selected)
        return SectionSourceViewHolder(container)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
    override fun onBindViewHolder(viewHolderBase: Presenter.ViewHolder, item: Any) {
        val viewHolder = viewHolderBase as SectionSourceViewHolder
        val section = item as SectionSource
        // Index 0 gets a 45dp start margin and others 0, so recycled holders lose an old margin;
        // requireContext throws if the fragment is not attached when a bind happens.
        if (section.index == 0) {
            val params =
                Objects.requireNonNull(viewHolder.container.layoutParams) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(listener.requireContext(), 45f)
        } else {
            val params =
                Objects.requireNonNull(viewHolder.container.layoutParams) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(listener.requireContext(), 0f)
        }
        viewHolder.title.text = section.name
        // The playing source is coloured only while unfocused; other sources are reset to default
        // because a recycled holder may still show the highlight.
        if (section.index == dialog.viewModel().playState().sectionSourceIndex()) { //如果是播放的sourceIndex的索引，那么改为选中的颜色
            //没有焦点
            if (!viewHolder.view.hasFocus()) {
                viewHolder.title.setTextColor(textColor)
            }
        } else {
            //默认文字颜色
            viewHolder.title.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default))
        }
        viewHolder.container.setOnClickListener { view ->
            dialog.viewModel().selectSectionSource(section)
        }
        // On focus gain a title in the selected colour is set back to default before the source is
        // reported as focused. On loss the source index is read again, so a click made while
        // focused is taken into account.
        viewHolder.view.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus  ->
                if (hasFocus) {
                    //查看当前线路对应的字体颜色
                    if (viewHolder.title.currentTextColor == textColor) {
                        viewHolder.title.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default))
                    }
                    dialog.viewModel().focusSectionSource(section)
                } else { //失去焦点  还原为播放的线路的颜色
                    val sectionSelect: Int = dialog.viewModel().playState().sectionSourceIndex()
                    if (sectionSelect == section.index) {
                        viewHolder.title.setTextColor(textColor)
                    }
                }
            }
    }

    /**
     * Starts at 0 at construction and is set in onCreateViewHolder, which runs before any bind of
     * its holder.
     */
    private var textColor = 0
}
