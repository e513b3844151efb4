package app.ui;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's one text style for row headers, titles and labels: bold, with a soft shadow so the text
 * stays readable over pictures.
 */
public final class TextStyler {
    private TextStyler() {
    }

    public static void applyStyle(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setShadowLayer(2f, 0f, 1f, 0x99000000);
    }
}
