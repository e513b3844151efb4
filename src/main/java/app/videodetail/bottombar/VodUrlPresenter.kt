/*
 * Binds playable URL entries for the full-screen bottom control dialog and highlights the URL
 * whose index equals the play state's URL index. The dialog supplies the view model for reading
 * state and for selectUrl on click. The fragment only supplies the context used to convert
 * margins. Both are stored by the init block at the end, which runs during construction before any
 * bind.
 */
package app.videodetail.bottombar

import app.base.AppContextProvider
import playerdialog.PlayerFullBottomControlDialog
import app.player.PlayerFullBottomPlayerFragment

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
import tv.lornerex.app.model.videodetailnormal.VodUrlWithPlayer

class VodUrlPresenter(
    dialog: PlayerFullBottomControlDialog, listener: PlayerFullBottomPlayerFragment
) : Presenter() {
    /**
     * Assigned only in the trailing init block; Kotlin accepts a val without an initializer when
     * an init block sets it.
     */
    private val dialog: PlayerFullBottomControlDialog
    private val listener: PlayerFullBottomPlayerFragment

    //选中时的URL按钮的颜色
    private var selectedTextColor = 0

    class UrlViewHolder(view: View) : Presenter.ViewHolder(view) {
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
            .inflate(R.layout.item_player_url, parent, false)
        // Caches the highlight colour for the bind and focus code; it is read again on every
        // holder creation.
        selectedTextColor = ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_selected)

        return UrlViewHolder(container)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

    override fun onBindViewHolder(viewHolderBase: Presenter.ViewHolder, item: Any) {
        val viewHolder = viewHolderBase as UrlViewHolder
        val theUrl = item as VodUrlWithPlayer
        //当前播放的URL序号
        val currentUrlIndex: Int = dialog.viewModel().playState().urlIndex()

        //第一项左侧留出边距
        if (theUrl.index == 0) {
            // Index 0 gets a 45dp start margin and others 0, so a recycled holder loses any margin
            // from an earlier first item; the cast needs RecyclerView layout params on item_root.
            val params =
                Objects.requireNonNull(viewHolder.container.getLayoutParams()) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(listener.requireContext(), 45f)
        } else {
            val params =
                Objects.requireNonNull(viewHolder.container.getLayoutParams()) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(listener.requireContext(), 0f)
        }

        viewHolder.title.text = theUrl.name
        //如果是播放的URL，那么就变色
        if (theUrl.index ==
            currentUrlIndex
        ) {
            //没有焦点
            if (!viewHolder.view.hasFocus()) {
                // Only an unfocused playing URL is highlighted; every other URL is reset to
                // default because a recycled holder may still show the highlight.
                viewHolder.title.setTextColor(selectedTextColor)
            }
        } else {
            //默认文字颜色
            viewHolder.title.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default))
        }
        // A click hands the whole entry to the view model, which decides what to play.
        viewHolder.container.setOnClickListener { view ->
            dialog.viewModel().selectUrl(theUrl)
        }
        // On focus gain a highlighted title, recognised by its colour, drops to default. On focus
        // loss the URL index is read again, so a URL picked while focused is highlighted.
        viewHolder.view.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (viewHolder.title.currentTextColor == selectedTextColor) {
                    viewHolder.title.setTextColor(
                        ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default)
                    )
                }
            } else {
                //失去焦点时，播放中的URL恢复为选中颜色
                val mSelectIndex = dialog.viewModel().playState().urlIndex()
                if (theUrl.index == mSelectIndex) {
                    viewHolder.title.setTextColor(selectedTextColor)
                }
            }
        }
    }

    /**
     * Stores the constructor arguments in the fields used by the margin, click and focus code.
     */
    init {
        this.dialog = dialog
        this.listener = listener
    }
}
