/*
 * load converts the requested size and corner radius from dp to pixels with AutoSizeUtils, so
 * Glide decodes the image at the size it is shown. A load that fails shows the same placeholder
 * that is shown while loading.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import me.jessyan.autosize.utils.AutoSizeUtils;
import tv.lornerex.app.R;

/**
 * The app's picture loading (Glide): cropped to the given size with rounded corners, sizes in dp.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView view, String url, float radiusDp, float widthDp, float heightDp) {
        Context context = view.getContext();
        Glide.with(view)
                .load(url)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .override(AutoSizeUtils.dp2px(context, widthDp), AutoSizeUtils.dp2px(context, heightDp))
                .transform(new CenterCrop(), new RoundedCorners(AutoSizeUtils.dp2px(context, radiusDp)))
                .into(view);
    }
}
