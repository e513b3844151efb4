package app.presenter;

import android.content.Context;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.RowPresenter;

import app.advert.AdvertRouter;
import base.BaseListRowPresenter;
import tv.lornerex.app.model.common.AdvertModel;
import tv.lornerex.app.model.history.HistoryEntity;
import tv.lornerex.app.model.recommend.IndexRecommendVideoModel;
import tv.lornerex.app.modules.videodetail.VideoDetailActivity;

/**
 * A row of cards in a home page's grid, its title shown by HeaderPresenter. A video or history card
 * opens the detail screen; an advert card goes through AdvertRouter. (Other cards, such as "more",
 * handle their own clicks.)
 */
public class CardRowPresenter extends BaseListRowPresenter {
    public CardRowPresenter() {
        super(FocusHighlight.ZOOM_FACTOR_MEDIUM);
        setHeaderPresenter(new HeaderPresenter());
        setOnItemViewClickedListener((itemHolder, item, rowHolder, row) -> open(itemHolder.view.getContext(), item));
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        // No RowsSupportFragment hosts these rows: they are always expanded, so their titles show.
        setRowViewExpanded(holder, true);
    }

    private static void open(Context context, Object item) {
        if (item instanceof IndexRecommendVideoModel) {
            VideoDetailActivity.Starter.start(context, ((IndexRecommendVideoModel) item).getVod_id());
        } else if (item instanceof HistoryEntity) {
            VideoDetailActivity.Starter.start(context, ((HistoryEntity) item).getVod_id());
        } else if (item instanceof AdvertModel) {
            AdvertRouter.open(context, (AdvertModel) item);
        }
    }
}
