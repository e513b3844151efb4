package urlconvert

import app.config.ServerConfig

/**
 * Turns a play or subtitle url from the server into one the player can open: a path relative to the
 * server ("/media/...") is resolved against the API's base URL; full urls are kept.
 */
object UrlConverter {
    fun convert(url: String): String {
        val trimmed = url.trim()
        // Only a leading slash counts as relative; "media/x.mp4" comes back as it is.
        if (!trimmed.startsWith("/")) {
            return trimmed
        }
        // If it can't be resolved, the trimmed path is returned.
        return ServerConfig.get().getBaseUrl().resolve(trimmed)?.toString() ?: trimmed
    }
}
