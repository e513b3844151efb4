package mine

/**
 * Focus moves in the mine page's grid; onFocusHeader when focus leaves its top.
 */
interface FocusListener {
    fun onFocusIndex(index: Int)
    fun onItemChanged(position: Int)
    /**
     * MineGridView calls this right after handing focus to its focusHandler.
     */
    fun onFocusHeader()
    fun onFocusEnd(index: Int)
    fun onBlur()
}
