package tv.lornerex.app.model.videodetail

/**
 * Result of parsing a play url: the url to play, its subtitle, the parse line that succeeded (-1:
 * none, so every line is tried next time), whether later lines remain, and whether a parse API
 * produced the url.
 */
data class ParseModel(
    val url: String = "",
    val subTitleUrl: String = "",
    val lastParseApiIndex: Int = -1,
    val hasNextParse: Boolean = false,
    val isParseUrl: Boolean = false
)
