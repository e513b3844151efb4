package tv.lornerex.app.model.hothistory

/**
 * keys holds the hot keywords separated by commas.
 */
data class SearchHotModel(
    val keys: String = ""
)
