/*
 * Wraps one hot search keyword as a row item.
 */
package tv.lornerex.app.model.hothistory

data class SearchHotKeyModel(val key: String)
