package app.util

import java.security.MessageDigest

/**
 * MD5 of a text as 32 hex digits, e.g. to name a download's temp file after its url.
 */
object HashUtil {
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
