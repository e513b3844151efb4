/*
 * Leanback presenter for the smaller advert card, which inflates item_advert_small and binds
 * AdvertModel items. Creation caches the poster and two text views in an AdvertSmallViewHolder.
 * Binding loads the advert's content as the poster and puts the name in both text views. It
 * matches AdvertPresenter except for the layout and the last two numbers passed to
 * ImageLoader.load.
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

public class AdvertSmallPresenter extends Presenter {
    /**
     * Set from the first parent seen and reused for all later inflations.
     */
    private Context mContext;
    public static class AdvertSmallViewHolder extends ViewHolder {
        private final ImageView posterView;
        private final TextView titleView, subtitleView;
        public AdvertSmallViewHolder(View itemView) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_advert_small, parent, false);
        return new AdvertSmallViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        if (item instanceof AdvertModel){
            AdvertModel advertModel = (AdvertModel) item;
            // Casting without a check means a holder from another presenter would throw here for
            // an AdvertModel item.
            AdvertSmallViewHolder advertViewHolder = (AdvertSmallViewHolder) viewHolder;

            // The content string serves as the image address. Apart from the layout, this call is
            // the only difference from the full-size advert card.
            ImageLoader.load(advertViewHolder.posterView ,
                    advertModel.getContent(), 8.0f,
                    202.5f, 114.0f);
            advertViewHolder.titleView.setText(advertModel.getName());
            // The subtitle repeats the name, as in the full-size advert card.
            advertViewHolder.subtitleView.setText(advertModel.getName());
        }
    }

    /**
     * The empty unbind leaves views holding their last bound content.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
