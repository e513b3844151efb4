/*
 * Binds playback-rate entries into a horizontal list of the full-screen bottom control dialog, and
 * highlights the rate whose index matches the rate index in the dialog view model's play state.
 * Each bind sets the item's start margin, title and colour, adds a click handler that passes the
 * rate to the view model's selectRate, and adds a focus listener. While an item has focus its
 * title stays in the default colour, and when focus leaves, the highlight comes back if the item
 * is still the playing rate.
 */
package app.videodetail.bottombar

import app.base.AppContextProvider
import playerdialog.PlayerFullBottomControlDialog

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
import tv.lornerex.app.model.videodetailnormal.VideoRateModel

class RatePresenter(private val dialog: PlayerFullBottomControlDialog) : Presenter() {
    class RateViewHolder(view: View) : Presenter.ViewHolder(view) {
        var title: TextView
        var container: LinearLayout

        init {
            //R.id.title
            title = view.findViewById(R.id.title)
            container = view.findViewById(R.id.item_root)
        }
    }

    //选中时的字体的颜色
    private var rateTextColor = 0
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val container = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_player_rate, parent, false)
        // The selected colour is read again each time a holder is created and cached for the bind
        // and focus code, which compares titles against it.
        rateTextColor = ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_selected)
        return RateViewHolder(container)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
    override fun onBindViewHolder(viewHolderBase: Presenter.ViewHolder, item: Any) {
        val viewHolder = viewHolderBase as RateViewHolder
        val rate = item as VideoRateModel
        var selectIndex: Int = dialog.viewModel().playState().rateIndex()
        // Index 0 gets a 45dp start margin and every other index gets 0; the else branch is needed
        // because a recycled holder may still carry the margin from an earlier first item. The
        // cast only succeeds when item_root is the view the list lays out directly.
        if (rate.index == 0) {
            val params =
                Objects.requireNonNull(viewHolder.container.layoutParams) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(dialog.requireContext(), 45f)
        } else {
            val params =
                Objects.requireNonNull(viewHolder.container.layoutParams) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(dialog.requireContext(), 0f)
        }
        viewHolder.title.text = rate.name
        // The playing rate is highlighted only when its view lacks focus, so a rebind during focus
        // keeps the default colour; other rates are reset because a recycled holder may still show
        // the highlight.
        if (rate.index == selectIndex) { //如果是播放的Rate的索引，那么改为选中的颜色
            //没有焦点
            if (!viewHolder.view.hasFocus()) {
                viewHolder.title.setTextColor(rateTextColor)
            }
        } else {
            //默认文字颜色
            viewHolder.title.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default))
        }
        viewHolder.container.setOnClickListener { view ->
            dialog.viewModel().selectRate(rate)
        }
        // On focus gain, a title in the selected colour is taken to be the highlighted one and is
        // set to default. On focus loss the rate index is read again rather than reused from bind
        // time, so it reflects any selection made in between. Other items keep their colour.
        viewHolder.view.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    //查看当前视频对应的字体颜色
                    if (viewHolder.title.currentTextColor == rateTextColor) {
                        viewHolder.title.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default))
                    }
                } else { //失去焦点  还原为播放的Rate的颜色
                    selectIndex = dialog.viewModel().playState().rateIndex()
                    if (rate.index == selectIndex) {
                        viewHolder.title.setTextColor(rateTextColor)
                    }
                }
            }
    }
}
