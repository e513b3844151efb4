/*
 * Routes each item of the keyword panel to a presenter. A ListRow goes by the type of its first
 * item: history keys go to SearchHistoryRowPresenter and anything else goes to the hot row
 * presenter. Items that are not rows get either the empty spacer or the hot title. The four
 * presenters are built once and shared by all items, and the constructor sets up the hot row
 * presenter to draw no shadow, no header and no focus zoom.
 */
package search.selector;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import app.presenter.EmptyPresenter;
import app.ui.TextStyler;
import base.BaseListRowPresenter;
import search.SearchHistoryRowPresenter;
import tv.lornerex.app.R;
import tv.lornerex.app.model.hothistory.SearchHistoryKeyModel;
import tv.lornerex.app.model.hothistory.SearchHotFooterModel;
import tv.lornerex.app.modules.search.SearchActivity;

/**
 * Presenters of the keyword panel: history rows (with the clear-history header), hot rows, the
 * "hot" title (after the history, or alone when there is none) and a spacer after the hot rows.
 */
public final class SearchHotHistoryPresenterSelector extends PresenterSelector {
    private final Presenter historyRowPresenter;
    private final BaseListRowPresenter hotRowPresenter = new BaseListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE);
    private final Presenter hotTitlePresenter = new HotTitlePresenter();
    private final Presenter footerPresenter = new EmptyPresenter();

    public SearchHotHistoryPresenterSelector(SearchActivity activity) {
        historyRowPresenter = new SearchHistoryRowPresenter(activity);
        hotRowPresenter.setShadowEnabled(false);
        hotRowPresenter.setHeaderPresenter(null);
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof ListRow) {
            // Only the first item is read, so a row must hold at least one item, and a mixed row
            // is presented by its first item's type.
            Object first = ((ListRow) item).getAdapter().get(0);
            return first instanceof SearchHistoryKeyModel ? historyRowPresenter : hotRowPresenter;
        }
        // SearchHistoryFooterModel and SearchHotEmptyHeaderModel both open the hot keys.
        return item instanceof SearchHotFooterModel ? footerPresenter : hotTitlePresenter;
    }

    /** The "hot searches" title. */
    static final class HotTitlePresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView title = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_section, parent, false);
            title.setText(R.string.search_hot);
            TextStyler.applyStyle(title);
            return new ViewHolder(title);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }
}
