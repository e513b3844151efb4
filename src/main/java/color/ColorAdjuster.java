/*
 * Tints a color with the theme's elevation overlay when its opaque form equals the surface color,
 * so raised surfaces get lighter with height. The constructor reads the theme attributes and the
 * screen density once, and blendColor uses only these cached values.
 */
package color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import tv.lornerex.app.R;

/**
 * 按高度为表面颜色叠加覆盖色
 *
 */
public class ColorAdjuster {

    /**
     * round(100 * 0.051) = round(5.1) = 5, so the accent layer is composited at an alpha of 5 out
     * of 255.
     */
    private static final int ACCENT_ALPHA = (int) Math.round(100 * 0.051);

    private final int surfaceColor;

    private final int elevationOverlayColor;

    private final int accentColor;

    private final float density;

    private final boolean enabled;

    public ColorAdjuster(final Context context) {
        enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor = MaterialColors.getColor(context,
                R.attr.elevationOverlayColor,
                0);
        accentColor = MaterialColors.getColor(context,R.attr.elevationOverlayAccentColor,
                0);
        surfaceColor = MaterialColors.getColor(context,
                R.attr.colorSurface,
                0);

        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 根据高度计算叠加后的颜色
     *
     * @param color 原颜色
     * @param elevation 高度
     * @return 计算结果
     */
    public int blendColor(int color, float elevation) {
        // The test ignores the input's alpha, so a translucent surface color still blends. Any
        // other color is returned unchanged.
        if (enabled && ColorUtils.setAlphaComponent(color, 255) == surfaceColor) {
            final float overlayAlpha;
            if (density <= 0F || elevation <= 0F) {
                overlayAlpha = 0F;
            } else {
                // Example: elevation 8 at density 2 gives 4, and log1p(4) ≈ 1.609. Times 4.5 plus
                // 2 gives about 9.24, so the overlay alpha is about 0.092, and the min caps it at
                // 1.
                final float normalizedZ = elevation / density;
                overlayAlpha = Math.min(((float) Math.log1p(normalizedZ) * 4.5F + 2F)/100F, 1F);
            }

            final int alpha = Color.alpha(color);

            color = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), elevationOverlayColor, overlayAlpha);
            if (overlayAlpha > 0 && accentColor != Color.TRANSPARENT) {
                color = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accentColor, ACCENT_ALPHA), color);
            }

            // Puts back the alpha saved before blending, since the blending worked on an opaque
            // copy.
            color = ColorUtils.setAlphaComponent(color, alpha);
        }
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
