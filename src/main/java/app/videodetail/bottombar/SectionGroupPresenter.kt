/*
 * Binds section groups for the full-screen bottom control dialog, colouring and underlining the
 * group treated as current. Unlike a plain click list, giving a group focus selects it in the
 * dialog view model at once and refreshes the detail page's episode list to match. The
 * selectedHolder field is shared by every item this presenter binds; it remembers which holder
 * shows the highlight so the next focused group can clear it. Binding reads both the dialog's
 * group index and the playing group index, while focus loss only looks at the playing one.
 */
package app.videodetail.bottombar

import app.base.AppContextProvider
import playerdialog.PlayerFullBottomControlDialog
import tv.lornerex.app.modules.videodetail.normal.presenter.sectionGroup.VideoDetailSectionGroupListRowPresenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils

import java.util.Objects

import me.jessyan.autosize.utils.AutoSizeUtils

import tv.lornerex.app.R
import tv.lornerex.app.model.videodetailnormal.SectionGroup

//全屏-分组
class SectionGroupPresenter(private val dialog: PlayerFullBottomControlDialog) : Presenter() {
    class SectionGroupViewHolder(view: View) : Presenter.ViewHolder(view) {
        var title: TextView
        var container: View
        /**
         * Underline view, visible only under the highlighted group.
         */
        var line: View

        init {
            title = view.findViewById(R.id.section_group_title)
            container = view.findViewById(R.id.section_group_container)
            line = view.findViewById(R.id.section_group_line)
        }
    }

    /**
     * Null until a group is first highlighted on bind or receives focus; afterwards it points at
     * the last such holder, which may since have been recycled for another group.
     */
    private var selectedHolder: SectionGroupViewHolder? = null
    private var textColor = 0
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val container = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_player_section_group, parent, false)
        textColor = ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_selected)
        return SectionGroupViewHolder(container)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
    override fun onBindViewHolder(viewHolderBase: Presenter.ViewHolder, item: Any) {
        val viewHolder = viewHolderBase as SectionGroupViewHolder
        val group = item as SectionGroup
        // Index 0 gets a 45dp start margin and the rest get 0, resetting any margin a recycled
        // holder still carries; the cast requires RecyclerView layout params on the item view.
        if (group.index == 0) {
            val params = Objects.requireNonNull(viewHolder.view.layoutParams) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(dialog.requireContext(), 45f)
        } else {
            val params = Objects.requireNonNull(viewHolder.view.layoutParams) as RecyclerView.LayoutParams
            params.marginStart = AutoSizeUtils.dp2px(dialog.requireContext(), 0f)
        }
        viewHolder.title.text = group.name
        //判断是不是选择的分组，设置文本颜色与下划线
        val dialogSelectedGroupIndex = dialog.viewModel().playState().sectionGroupIndex()
        val resSelectGroupIndex = dialog.viewModel().playState().playingSectionGroupIndex()
        var selectSectionGroupIndex = dialogSelectedGroupIndex
        if (resSelectGroupIndex != -1) {
            if (resSelectGroupIndex != dialogSelectedGroupIndex) {
                selectSectionGroupIndex = resSelectGroupIndex
            }
        }
        LogUtils.e("全屏onBindViewHolder", group.index, dialogSelectedGroupIndex, resSelectGroupIndex, selectSectionGroupIndex)
        // Only an unfocused current group is highlighted and recorded as selectedHolder; other
        // groups are reset so recycled holders lose any old underline.
        if (group.index == selectSectionGroupIndex) {
            //没有处于焦点
            if (!viewHolder.view.hasFocus()) {
                LogUtils.e("全屏分组选中 --- onBindViewHolder")
                //设置字体颜色与下划线
                viewHolder.title.setTextColor(textColor)
                viewHolder.line.visibility = View.VISIBLE
                selectedHolder = viewHolder
            }
        } else {
            resetTitleStyle(viewHolder.title, viewHolder.line)
        }
        //父布局与当前的子布局共用同一个焦点监听
        val focusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                LogUtils.e("全屏focusChangeListener---in", hasFocus, group.name, group.index, "selectSectionGroupIndex", dialog.viewModel().playState().sectionGroupIndex())
                // On focus gain the steps run in order: clear this item's style, select the group
                // in the view model, clear the previous selectedHolder's colour and underline,
                // then record this holder. As a result a focused group shows the default style
                // even though it is now selected.
                if (hasFocus) {
                    resetTitleStyle(viewHolder.title, viewHolder.line)
                    //执行设置分組的選中狀態
                    dialog.viewModel().selectSectionGroup(group)
                    //原选中的字体颜色设置为默认颜色
                    if (selectedHolder != null) {
                        selectedHolder!!.title.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default))
                        selectedHolder!!.line.visibility = View.GONE
                    }
                    selectedHolder = viewHolder
                    // The episode list is refreshed only when the rows adapter exists and the
                    // episode adapter is not empty. The cast assumes the row at position 2 uses
                    // VideoDetailSectionGroupListRowPresenter. The index it is given is read after
                    // selectSectionGroup, and the range change covers every episode item.
                    val manager = dialog.detailView().rowsAdapter()
                    if (manager != null) {//如果集数列表不为null且当前分组对应的集数数量不为0
                        if (dialog.detailView().episodeAdapter().itemCount() != 0) {
                            val adapter =
                                Objects.requireNonNull(manager.getPresenter(manager.get(2))) as VideoDetailSectionGroupListRowPresenter
                            adapter.groupItemPresenter().setSelectedIndex(dialog.viewModel().playState().sectionGroupIndex()) //设置当前分组
                            //开始刷新集数列表
                            dialog.detailView().episodeAdapter().notifyRangeChanged(0, dialog.detailView().episodeAdapter().itemCount())
                        }
                    }
                } else { //失去焦点
                    // On focus loss only the group equal to the playing group index regains the
                    // highlight; when that index is -1, no group does.
                    if (group.index == dialog.viewModel().playState().playingSectionGroupIndex()) {
                        LogUtils.e("全屏分组选中 --- OnFocusChangeListener")
                        viewHolder.title.setTextColor(textColor)
                        viewHolder.line.visibility = View.VISIBLE
                    }
                }
            }
        // The same listener is set on both the container and the root view, so focus on either one
        // runs the selection logic.
        viewHolder.container.onFocusChangeListener = focusChangeListener
        viewHolder.view.onFocusChangeListener = focusChangeListener
    }

    //直接重置到默认状态
    private fun resetTitleStyle(title: TextView, line: View) {
        title.setTextColor(ContextCompat.getColor(AppContextProvider.getContext(), R.color.text_default))
        line.visibility = View.GONE
    }
}
