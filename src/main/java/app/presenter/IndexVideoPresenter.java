/*
 * Presenter for home-page video cards that inflates item_index_video and binds
 * IndexRecommendVideoModel items. Its IndexVideoViewHolder caches the poster and three text views
 * at creation. Binding loads vod_pic as the poster, puts vod_name in both the title and name
 * views, and puts vod_remarks in the subtitle. Other item types leave the card unchanged.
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
import tv.lornerex.app.model.recommend.IndexRecommendVideoModel;

public class IndexVideoPresenter extends Presenter {
    /**
     * Captured from the first parent seen and reused for all later inflations.
     */
    private Context mContext;
    public static class IndexVideoViewHolder extends ViewHolder {
        private final ImageView posterView;
        private final TextView titleView, subtitleView, nameView;
        /**
         * Four views are looked up once here, and binding then only writes into them.
         */
        public IndexVideoViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.movie_cover_imageView);
            titleView = itemView.findViewById(R.id.movie_title_textview);
            subtitleView = itemView.findViewById(R.id.movie_subtitle_textview);
            nameView = itemView.findViewById(R.id.movie_name_textview);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_video, parent, false);
        return new IndexVideoViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        // The type check happens before the holder cast, so other items are skipped without
        // touching the holder.
        if (item instanceof IndexRecommendVideoModel){
            IndexRecommendVideoModel videoModel = (IndexRecommendVideoModel) item;
            IndexVideoViewHolder videoViewHolder = (IndexVideoViewHolder) viewHolder;

            // The poster comes from vod_pic. Only the image address differs between videos, since
            // the other arguments are fixed.
            ImageLoader.load(
                    videoViewHolder.posterView ,
                    videoModel.getVod_pic(), 8.0f,
                    128.0f, 177.0f);
            videoViewHolder.titleView.setText(videoModel.getVod_name());
            videoViewHolder.subtitleView.setText(videoModel.getVod_remarks());
            // The name view repeats vod_name, the same text as the title.
            videoViewHolder.nameView.setText(videoModel.getVod_name());
        }
    }

    /**
     * Nothing is cleared on unbind, so a reused card shows old content until it is bound again.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
