/*
 * Binds a footer row with back-to-top, more and search buttons. The up button gets the shared
 * MainGridClickListener.primary, which scrolls the enclosing main grid to the top. The more button
 * forwards the footer's recommend type id to the FooterListener. The search button gets a new
 * SearchClickListener built with this presenter and the value 6. The static openSearch reaches the
 * private listener, so code holding a presenter reference can start SearchActivity.
 */
package app.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.click.SearchClickListener;
import app.listener.FooterListener;

import tv.lornerex.app.R;
import tv.lornerex.app.model.recommend.RecommendFooterBackTopModel;
import tv.lornerex.app.modules.search.SearchActivity;

public class BackTopFooterPresenter extends Presenter {
    private Context mContext;
    /**
     * Given at construction and read both by the more button and by openSearch for the activity
     * context.
     */
    private final FooterListener listener;
    public BackTopFooterPresenter(FooterListener listener){
        this.listener = listener;
    }

    public static class BackTopFooterViewHolder extends ViewHolder {
        /**
         * Looked up once at creation so that each bind only reattaches listeners.
         */
        private final View topView, moreView, searchView;
        public BackTopFooterViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.up_button);
            moreView = itemView.findViewById(R.id.more_button);
            searchView = itemView.findViewById(R.id.search_button);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.backtop_item_footer, parent, false);
        return new BackTopFooterViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        BackTopFooterViewHolder backTopFooterViewHolder = (BackTopFooterViewHolder) viewHolder;

        // Listeners are set again on every bind, which replaces those from an earlier item on a
        // reused view.
        backTopFooterViewHolder.topView.setOnClickListener(MainGridClickListener.primary);
        // The item is captured by the lambda and cast only when clicked. An item that is not a
        // RecommendFooterBackTopModel binds without error but throws ClassCastException on the
        // first click.
        backTopFooterViewHolder.moreView.setOnClickListener(view -> listener.onRecommendClick(((RecommendFooterBackTopModel)item).getIndexRecommend().getType_id()));
        backTopFooterViewHolder.searchView.setOnClickListener(new SearchClickListener(this, 6));

    }
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * The activity to launch from comes from the listener, not from the clicked view's context.
     */
    public static void openSearch(BackTopFooterPresenter presenter, View view) {
        SearchActivity.Starter.start(presenter.listener.getActivityContext());
    }

}
