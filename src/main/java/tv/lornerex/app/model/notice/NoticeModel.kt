/*
 * A notice that holds only its text content, empty by default.
 */
package tv.lornerex.app.model.notice

data class NoticeModel(
    val content: String = ""
)
