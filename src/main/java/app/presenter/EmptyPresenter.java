/*
 * Presenter that inflates empty_item placeholder views with no data. Binding and unbinding have
 * empty bodies, so any item, including null, is accepted and the placeholder never changes after
 * creation.
 */
package app.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import tv.lornerex.app.R;

public class EmptyPresenter extends Presenter {
    /**
     * Captured from the first parent and reused for later inflations.
     */
    private Context mContext;
    public static class EmptyViewHolder extends ViewHolder {

        /**
         * The holder keeps no child views, since the placeholder displays nothing.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_item, parent, false);
        return new EmptyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

    }
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
