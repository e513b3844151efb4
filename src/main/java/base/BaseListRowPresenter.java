package base;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

/**
 * ListRowPresenter for rows shown in a plain grid rather than a RowsFragment: the item click
 * listener is kept here and handed to each row holder, and rows are not dimmed (no fragment raises
 * their select level).
 */
public class BaseListRowPresenter extends ListRowPresenter {
    private BaseOnItemViewClickedListener onItemViewClickedListener;

    public BaseListRowPresenter(int focusZoomFactor) {
        super(focusZoomFactor);
        setSelectEffectEnabled(false);
    }

    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // Set before the row binds its items: ListRowPresenter attaches item clicks only when the
        // row holder has a listener.
        holder.setOnItemViewClickedListener(onItemViewClickedListener);
        super.onBindRowViewHolder(holder, item);
    }
}
