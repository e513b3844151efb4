/*
 * Presenter for the search history row. The constructor turns off focus zoom and shadow and
 * installs the history header presenter. Each row view holder gets 40 dp of horizontal spacing,
 * and a click on a history key starts a search for that key through the activity.
 */
package search;

import action.SearchAction;

import android.annotation.SuppressLint;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import base.BaseListRowPresenter;

import me.jessyan.autosize.utils.AutoSizeUtils;

import tv.lornerex.app.model.hothistory.SearchHistoryKeyModel;
import tv.lornerex.app.modules.search.SearchActivity;

/**
 * 搜索历史行的展示器，点击历史关键词时发起搜索。
 */
public final class SearchHistoryRowPresenter extends BaseListRowPresenter {

    private final SearchActivity activity;

    public SearchHistoryRowPresenter(SearchActivity activity) {
        super(FocusHighlight.ZOOM_FACTOR_NONE);
        this.activity = activity;
        setShadowEnabled(false);
        setHeaderPresenter(new SearchHistoryHeaderPresenter(activity));
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        HorizontalGridView listRowView = ((ListRowPresenter.ViewHolder) holder).getGridView();

        if (listRowView != null)
            listRowView.setHorizontalSpacing(AutoSizeUtils.dp2px(activity,40F));
        // The listener is set on the presenter each time a row holder is initialized, each time
        // replacing the last with an equivalent one.
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) ->
                onHistoryKeyClicked(this, itemViewHolder, item, rowViewHolder, row));
    }

    public static void onHistoryKeyClicked(SearchHistoryRowPresenter adapter, Presenter.ViewHolder viewHolder, Object any, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // Items of other types are ignored, and nothing happens while the activity has no search
        // action.
        if (any instanceof SearchHistoryKeyModel) {
            SearchAction searchAction = adapter.activity.getSearchAction();
            if(searchAction != null)
                searchAction.search(((SearchHistoryKeyModel)any).getKey());
        }
    }
}
