/*
 * Holds a single history type string, empty by default.
 */
package tv.lornerex.app.model.common

data class HistoryConfig(
    val type: String = ""
)
