package tv.lornerex.app.modules.search.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import widget.EdgeListener;

/**
 * A VerticalGridView that tells its EdgeListener when a D-pad key finds no item inside the grid in
 * that direction, and when focus moves sideways within it. The key itself is handled as usual.
 */
public class SearchVerticalGridView extends VerticalGridView {
    private EdgeListener edgeListener;

    public SearchVerticalGridView(Context context) {
        super(context);
    }

    public SearchVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEdgeListener(EdgeListener listener) {
        edgeListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focused = findFocus();
        int direction = direction(event.getKeyCode());
        // Only presses (ACTION_DOWN) of the four D-pad keys with a focused child are checked;
        // key-ups pass straight through.
        if (edgeListener != null && focused != null && direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Searching from this grid as the root finds only the items inside it.
            boolean inside = FocusFinder.getInstance().findNextFocus(this, focused, direction) != null;
            // A sideways move inside the grid reports -1 for left and 1 for right.
            if (inside && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {
                edgeListener.onHorizontalMove(direction == FOCUS_LEFT ? -1 : 1);
            } else if (!inside) {
                // No item that way: the listener learns which edge, left and right with the
                // selected position.
                if (direction == FOCUS_LEFT) edgeListener.onLeftEdge(getSelectedPosition());
                else if (direction == FOCUS_RIGHT) edgeListener.onRightEdge(getSelectedPosition());
                else if (direction == FOCUS_UP) edgeListener.onTopEdge();
                else edgeListener.onBottomEdge();
            }
        }
        // The listener never consumes the key; the grid still handles it.
        return super.dispatchKeyEvent(event);
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP: return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return FOCUS_DOWN;
            // Other keys give 0, which the dispatch check treats as no direction.
            default: return 0;
        }
    }
}
