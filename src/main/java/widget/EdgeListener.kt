package widget

/** What a grid reports when a D-pad key finds no further item inside it, and its sideways moves. */
interface EdgeListener {
    fun onLeftEdge(toPosition: Int)
    fun onTopEdge()
    /**
     * The left and right edges pass a position; top and bottom pass nothing.
     */
    fun onRightEdge(position: Int)
    fun onBottomEdge()

    /** x is -1 for a move to the left, 1 for a move to the right. */
    fun onHorizontalMove(x: Int)
}
