/*
 * Binds a footer with an up button and a search button. The up button gets the shared
 * MainGridClickListener.secondary, which scrolls the enclosing main grid to the top. The search
 * button gets a new SearchFooterClickListener built with this presenter and the value 3. The
 * static openSearch reads the private listener to start SearchActivity from its activity context.
 */
package app.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.click.SearchFooterClickListener;
import app.listener.FooterListener;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.search.SearchActivity;

public class SearchFooterPresenter extends Presenter {
    private Context mContext;
    /**
     * Given at construction and used only by openSearch to obtain the activity context.
     */
    private final FooterListener listener;
    public SearchFooterPresenter(FooterListener listener){
        this.listener = listener;
    }

    public static class SearchFooterViewHolder extends ViewHolder {
        private final View topView, searchView;
        public SearchFooterViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.up_button);
            searchView = itemView.findViewById(R.id.search_button);

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_item_footer, parent, false);
        return new SearchFooterViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item is never read, so binding behaves the same for any item.
        SearchFooterViewHolder searchFooterViewHolder = (SearchFooterViewHolder) viewHolder;

         searchFooterViewHolder.topView.setOnClickListener(MainGridClickListener.secondary);
         // A new listener per bind replaces any left on a reused view.
         searchFooterViewHolder.searchView.setOnClickListener(new SearchFooterClickListener(this, 3));

    }
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    public static void openSearch(SearchFooterPresenter presenter, View view) {
        // Launches from the listener's activity context rather than from the clicked view's
        // context.
        SearchActivity.Starter.start(presenter.listener.getActivityContext());
    }

}
