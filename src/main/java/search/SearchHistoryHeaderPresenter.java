/*
 * Draws the header of the search history row and wires its delete button. Binding shows the header
 * only when the row has a header item and styles the title. It also sets a click that erases the
 * stored history and asks the activity's view model to reload it.
 */
package search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import com.tencent.mmkv.MMKV;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.search.SearchActivity;
import tv.lornerex.app.modules.search.main.vm.SearchViewModel;

import app.ui.TextStyler;

public final class SearchHistoryHeaderPresenter extends RowHeaderPresenter {

    private SearchActivity searchActivity;

    public SearchHistoryHeaderPresenter(SearchActivity activity) {
        searchActivity = activity;
    }

    private int layoutResId = R.layout.item_search_title;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * 绑定时根据是否有标题项显示或隐藏，并设置清除历史的点击
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // A null item or a row without a header item hides the whole header view, and a non-Row
        // item throws ClassCastException.
        HeaderItem historyModel = item == null ? null : ((Row) item).getHeaderItem();
        TextView textView = viewHolder.view.findViewById(R.id.tvSection);
        if (historyModel == null) {
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        TextStyler.applyStyle(textView);
        // The listener is set on every bind, replacing the one from an earlier bind of the same
        // view.
        viewHolder.view.findViewById(R.id.llDeleteParent).setOnClickListener(view -> clearHistoryClick(this, view));
    }

    /**
     * The empty override keeps the header's look fixed as the select level changes, instead of
     * using the base class's handling.
     */
    @Override
    protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder viewHolder) {
    }

    public static void clearHistoryClick(SearchHistoryHeaderPresenter presenter, View view) {
        SearchViewModel searchViewModel =  presenter.searchActivity.getViewModel();
        // The key is removed before the reload so the view model reads history without it.
        MMKV.defaultMMKV().remove("search_history");
        searchViewModel.loadSearchHistory();
    }

    public static final class HistoryViewHolder extends RowHeaderPresenter.ViewHolder {
        public HistoryViewHolder(View view) {
            super(view);
        }
    }
}
