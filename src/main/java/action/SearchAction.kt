package action

/** Starts a search for a keyword: typed, hot or from the history. */
interface SearchAction {
    fun search(key: String)
}
