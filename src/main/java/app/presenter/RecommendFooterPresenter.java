/*
 * Binds the "more" footer of a recommend row. Each bind attaches a new ItemClickListener built
 * with this presenter, the bound item and the value 2 to the more button. The static onMoreClick
 * casts the item to RecommendFooterModel and forwards its recommend type id to the FooterListener,
 * reaching the private listener from outside the instance.
 */
package app.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.action.ItemClickListener;
import app.listener.FooterListener;

import tv.lornerex.app.R;
import tv.lornerex.app.model.recommend.RecommendFooterModel;

public class RecommendFooterPresenter extends Presenter {
    private Context mContext;
    /**
     * Supplied at construction and read only by onMoreClick.
     */
    private final FooterListener listener;

    public static void onMoreClick(RecommendFooterPresenter presenter, Object item, View view) {
        // An item that is not a RecommendFooterModel throws ClassCastException here, at click time
        // rather than at bind time.
        presenter.listener.onRecommendClick(((RecommendFooterModel) item).getIndexRecommend().getType_id());
    }

    public RecommendFooterPresenter(FooterListener listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_item_footer, parent, false);
        return new RecommendFooterViewHolder(view);

    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        RecommendFooterViewHolder footerViewHolder = (RecommendFooterViewHolder) viewHolder;
        // A new listener is created per bind and captures the current item, replacing the listener
        // left by a previous item on a reused view.
        footerViewHolder.footerView.setOnClickListener(new ItemClickListener(this, item, 2));
    }
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    public static class RecommendFooterViewHolder extends ViewHolder {
        private final View footerView;
        public RecommendFooterViewHolder(View itemView) {
            super(itemView);
            // Only the more button is cached, because it is the only view this footer wires up.
            footerView = itemView.findViewById(R.id.more_button);

        }
    }
}
