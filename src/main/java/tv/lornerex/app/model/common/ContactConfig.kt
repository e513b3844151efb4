/*
 * Holds contact link, prefix and text, each defaulting to empty.
 */
package tv.lornerex.app.model.common

data class ContactConfig(
    val link: String = "",
    val prefix: String = "",
    val text: String = ""
)
