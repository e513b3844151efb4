/*
 * Routes an advert to a screen chosen by its request type, and also offers two small float
 * geometry helpers. open reads getReq_type once. Type 7 passes the content to AdvertImgActivity as
 * the "url" extra, and type 1 parses the content as a video id. Type 2 passes the content to
 * WebViewActivity as the page to load, and type 4 builds a detail page address from ServerConfig's
 * base URL and the advert's id. Every other type returns without starting anything. distance and
 * lerp do not depend on open or on each other.
 */
package app.advert;

import android.content.Context;
import android.content.Intent;

import app.config.ServerConfig;
import app.text.PathUtils;

import tv.lornerex.app.model.common.AdvertModel;
import tv.lornerex.app.modules.advert.AdvertImgActivity;
import tv.lornerex.app.modules.videodetail.VideoDetailActivity;
import tv.lornerex.app.modules.webview.WebViewActivity;

/**
 * 广告跳转路由。
 *
 * 按广告类型分发：视频 -> [VideoDetailActivity]，外链 / 广告详情 -> [WebViewActivity]，
 * 图片 -> [AdvertImgActivity]；其他类型不处理。
 */
public final class AdvertRouter {
    /** 视图样式属性集合（orientation、clipToPadding、descendantFocusability 及应用自定义属性）。 */
    public static final int[] LAYOUT_ATTRS = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489,
            2130903699, 2130904021, 2130904086, 2130904098};

    /** 图片广告类型：内容为图片地址。 */
    public static final int TYPE_PIC = 7;
    /** 视频广告类型：内容为视频 id。 */
    public static final int TYPE_VIDEO = 1;
    /** 外链广告类型：内容即链接。 */
    public static final int TYPE_LINK = 2;
    /** 广告详情类型：打开服务端的广告详情页。 */
    public static final int TYPE_DETAIL = 4;

    /**
     * 打开广告。
     */
    public static void open(Context context, AdvertModel advertModel) {
        int reqType = advertModel.getReq_type();
        switch (reqType) {
            case TYPE_PIC:
                // The content is used as given, so an empty or null content still launches the
                // image screen with that value as the extra.
                String imageUrl = advertModel.getReq_content();
                Intent intent = new Intent(context, AdvertImgActivity.class);
                intent.putExtra("url", imageUrl);
                context.startActivity(intent);
                return;
            case TYPE_VIDEO:
                try {
                    // Any exception in this call is caught, including the NumberFormatException
                    // from non-numeric content such as "abc". The detail screen is then opened
                    // with id 0 instead of the call failing.
                    VideoDetailActivity.Starter.start(context, Integer.parseInt(advertModel.getReq_content()));
                } catch (Exception e) {
                    VideoDetailActivity.Starter.start(context, 0);
                }
                return;
            case TYPE_LINK:
                // The content goes to the web view unchanged, with no check that it is a
                // well-formed address.
                WebViewActivity.start(context, advertModel.getReq_content());
                return;
            case TYPE_DETAIL:
                // The detail URL is the configured base URL without its trailing slash, the fixed path, then the
                // advert id as the "id" query value.
                String baseUrl = ServerConfig.get().getBaseUrl().toString();
                // For this type the id comes from getId, not from the content field. An advert
                // with id 12 ends in "advert_detail_view?id=12".
                String targetUrl = PathUtils.removeSuffix(baseUrl, "/") + "/xgtv.php/v2" + "/advert_detail_view?id="
                        + advertModel.getId();
                WebViewActivity.start(context, targetUrl);
                return;
            // Unknown types land here, including 0, 3, negatives and any future value, and the
            // method does nothing.
            default:
                return;
        }
    }

    /** 两点 (x1, y1) 与 (x2, y2) 之间的距离。 */
    public static float distance(float x1, float y1, float x2, float y2) {
        // Math.hypot computes sqrt(dx² + dy²) without overflow in the intermediate squares. For
        // example, (0, 0) to (3, 4) gives 5.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** 按 fraction 在 start 与 stop 之间线性插值。 */
    public static float lerp(float start, float stop, float fraction) {
        // Fraction 0 returns start and 1 returns stop. For example, 0.25 between 10 and 20 gives
        // 12.5, and fractions outside 0..1 extrapolate past the ends.
        return fraction * stop + (1.0F - fraction) * start;
    }
}
