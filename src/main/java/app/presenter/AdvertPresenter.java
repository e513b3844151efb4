/*
 * Leanback presenter that inflates item_advert cards and fills them from AdvertModel items.
 * onCreateViewHolder builds an AdvertViewHolder that looks up the poster and two text views once.
 * onBindViewHolder loads the advert's content as the poster and writes the name into both text
 * views. Items that are not AdvertModel leave the card as it was.
 */
package app.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.image.ImageLoader;
import tv.lornerex.app.R;
import tv.lornerex.app.model.common.AdvertModel;

public class AdvertPresenter extends Presenter {
    /**
     * Taken from the first parent and reused for every later inflation by this presenter instance.
     */
    private Context mContext;
    /**
     * Holds the views found at creation so that binding does not search the layout again.
     */
    public static class AdvertViewHolder extends ViewHolder {
        private final ImageView posterView;
        private final TextView titleView, subtitleView;
        public AdvertViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.movie_cover_imageView);
            titleView = itemView.findViewById(R.id.movie_title_textview);
            subtitleView = itemView.findViewById(R.id.movie_subtitle_textview);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_advert, parent, false);
        return new AdvertViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        if (item instanceof AdvertModel){
            AdvertModel advertModel = (AdvertModel) item;
            // The cast assumes the holder was created by this presenter's onCreateViewHolder.
            AdvertViewHolder advertViewHolder = (AdvertViewHolder) viewHolder;

            // The picture address comes from getContent, not from a separate image field.
            ImageLoader.load(advertViewHolder.posterView ,
                    advertModel.getContent(), 8.0f,
                    425.0f, 177.0f);
            advertViewHolder.titleView.setText(advertModel.getName());
            // Title and subtitle both show the advert name.
            advertViewHolder.subtitleView.setText(advertModel.getName());
        }
    }

    /**
     * Nothing is released here, so a card keeps its last text and image until it is bound again.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
