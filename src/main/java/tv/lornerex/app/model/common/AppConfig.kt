/*
 * Holds a single download URL setting, defaulting to an empty string.
 */
package tv.lornerex.app.model.common

data class AppConfig(
    val download_url: String =""
)
