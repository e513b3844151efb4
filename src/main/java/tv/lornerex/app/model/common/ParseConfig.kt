package tv.lornerex.app.model.common

/**
 * enable "1" means play urls are exchanged through the server before parsing.
 */
data class ParseConfig(
    val enable: String = ""
)
