package tv.lornerex.app.model.hothistory

/**
 * The stored search history keys and the server's hot keywords, shown together.
 */
class SearchHistoryAndHotModel {
    /**
     * Starts as an empty list rather than null.
     */
    var searchHistoryList: List<String> = emptyList()
    var searchHotModel: SearchHotModel? = null
}
