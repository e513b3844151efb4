package tv.lornerex.app.modules.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/**
 * The vertical grid of the home pages; the footers' "up" buttons bring it back to its first row.
 */
public class MainVerticalGridView extends VerticalGridView {
    public MainVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects the first row, then focuses the grid so the D-pad continues from there.
     */
    public void scrollToTop() {
        setSelectedPosition(0);
        requestFocus();
    }
}
