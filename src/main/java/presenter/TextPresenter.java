/*
 * Leanback presenter that inflates layout_header for each row or header item and styles its
 * title_text view once, through TextStyler, when the holder is created. The Context taken from the
 * first parent ViewGroup is cached and reused for later inflations.
 */
package presenter;

import app.ui.TextStyler;
import tv.lornerex.app.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

public class TextPresenter extends Presenter {
    /**
     * Set from the first parent and reused, even if later parents have different contexts.
     */
    private Context context;

    public static class TextViewHolder extends Presenter.ViewHolder {
        public TextViewHolder(View view) {
            super(view);
            // Throws ClassCastException if the view at that id is not a TextView; a missing id
            // passes null to TextStyler.
            TextView textView = (TextView) view.findViewById(R.id.title_text);
            TextStyler.applyStyle(textView);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        if (this.context == null) {
            this.context = viewGroup.getContext();
        }
        // attachToRoot is false because Leanback adds the returned view to the parent itself.
        return new TextViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_header, viewGroup, false));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
