/*
 * Presenter for watch-history cards that inflates history_item and binds HistoryEntity records.
 * The HistoryViewHolder finds the name, remark and continue views once and styles the continue
 * label through TextStyler at creation. Binding always sets the video name but sets the remark
 * only when the section name is non-empty. Items of other types leave the card as it was.
 */
package app.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.listener.FooterListener;
import util.StringUtils;
import app.ui.TextStyler;

import tv.lornerex.app.R;
import tv.lornerex.app.model.history.HistoryEntity;

/**
 * 观看历史行卡片展示器。
 * 展示视频名与分集备注，并统一“继续”文字的样式。
 */
public final class HistoryPresenter extends Presenter {
    /**
     * Set from the first parent and reused for every later inflation.
     */
    private Context mContext;

    public HistoryPresenter(FooterListener listener) {
    }

    /**
     * 创建历史卡片视图，缓存标题与分集信息控件。
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (this.mContext == null) {
            this.mContext = parent.getContext();
        }

        View rootView = LayoutInflater.from(this.mContext).inflate(R.layout.history_item, parent, false);
        return new HistoryViewHolder(rootView);
    }

    /**
     * 绑定历史记录；分集名为空时保留原备注。
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The holder is cast before the item type is checked, so a foreign holder throws even for
        // non-history items.
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;

        if (item instanceof HistoryEntity) {
            holder.getVideoNameView().setText(((HistoryEntity) item).getVod_name());
            // When the section name is empty, the remark keeps its existing text, either from the
            // layout or from an earlier item bound to this reused view.
            if (!StringUtils.isEmpty(((HistoryEntity) item).getVideo_section_name()))
                holder.getRemarkView().setText(((HistoryEntity) item).getVideo_section_name());
        }
    }

    /**
     * 历史卡片仅展示，无需解绑逻辑。
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    public static final class HistoryViewHolder extends ViewHolder {
        private final TextView videoNameView;
        private final TextView remarkView;


        public HistoryViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.r_history_item_video_name);
            this.videoNameView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.r_history_item_video_remark);
            this.remarkView = (TextView) findViewById2;
            // Styling the continue label once at creation covers every later bind, since binding
            // never touches that view.
            TextView textView = (TextView) view.findViewById(R.id.continue_textview);
            TextStyler.applyStyle(textView);
        }

        /**
         * The accessors give the presenter read access to the cached views without exposing the
         * fields.
         */
        public final TextView getVideoNameView() {
            return this.videoNameView;
        }

        public final TextView getRemarkView() {
            return this.remarkView;
        }
    }

}
