/*
 * Draws leanback row headers from the header_item layout. Binding reads the header item from the
 * Row and sets its name. A null item, or a Row without a header, clears the text and removes the
 * whole header from layout. Header text is set to white before TextStyler is applied, and
 * selection-level changes are ignored by an empty override.
 */
package app.presenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import app.ui.TextStyler;
import tv.lornerex.app.R;

/**
 * 行标题展示器。
 * 将行标题样式交由 TextStyler 统一覆盖，缺省时隐藏标题行。
 */
public class HeaderPresenter extends RowHeaderPresenter {
    private final int layoutRes = R.layout.header_item;
    /**
     * 绑定行标题并统一样式覆写。
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // A non-null item must be a Row, since any other type throws ClassCastException here.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        View rootView = viewHolder.view;
        TextView titleView = (TextView) rootView.findViewById(R.id.row_header);
        // The color is reset on every bind because header views are reused across rows.
        titleView.setTextColor(Color.WHITE);

        if (headerItem == null) {
            titleView.setText(null);
            // GONE rather than INVISIBLE, so the header also gives up its space in the layout.
            rootView.setVisibility(View.GONE);
        } else {
            titleView.setText(headerItem.getName());
            rootView.setVisibility(View.VISIBLE);
        }
        // Runs on every bind after the text and color are set, and it also runs for hidden
        // headers.
        TextStyler.applyStyle(titleView);
    }

    /**
     * 创建行标题 ViewHolder。
     * 加载 header_item 布局。
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * An empty body means selection changes cause no header update in this presenter.
     */
    @Override
    protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder holder) {
    }

    public static class HeaderViewHolder extends RowHeaderPresenter.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
