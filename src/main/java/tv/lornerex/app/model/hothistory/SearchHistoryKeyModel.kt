/*
 * One stored search keyword; it marks its row as history.
 */
package tv.lornerex.app.model.hothistory

data class SearchHistoryKeyModel(val key: String)
