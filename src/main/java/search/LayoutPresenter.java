/*
 * Leanback presenter that inflates the item_runnings layout for each item; binding and unbinding
 * set no content on the view.
 */
package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import tv.lornerex.app.R;

public class LayoutPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The context is taken from the first parent and reused for every later inflation.
        if (mContext == null)
            mContext = parent.getContext();

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_runnings, parent, false);

        return new LayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast throws ClassCastException if it gets a holder not created by this presenter.
        LayoutViewHolder holder = (LayoutViewHolder) viewHolder;
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    private Context mContext;

    public static class LayoutViewHolder extends ViewHolder {
        public LayoutViewHolder(View view) {
            super(view);
        }
    }
}
