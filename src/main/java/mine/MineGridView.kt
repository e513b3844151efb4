package mine

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.VerticalGridView

/**
 * The mine page's rows. "Up" on the first row leaves the grid for focusHandler (the host's first
 * row), reported as onFocusHeader.
 */
class MineGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VerticalGridView(context, attrs) {
    var focusHandler: View? = null
    var focusListener: FocusListener? = null

    fun selectedIndex(): Int = selectedPosition

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key press counts, not its release. A value of 0 or less also covers the case
        // where nothing is selected (-1).
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedPosition <= 0) {
            focusHandler?.requestFocus()
            focusListener?.onFocusHeader()
            // The key is consumed even when focusHandler is null, so the grid never moves focus
            // upward by itself.
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
