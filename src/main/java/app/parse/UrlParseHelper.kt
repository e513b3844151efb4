package app.parse

import api.client.ApiClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import okhttp3.Request

/**
 * Calls one parse API line with a video url (the url is appended, encoded, to the line) and returns
 * the API's JSON answer as a map; a failed call gives `code` -1.
 */
object UrlParseHelper {
    fun parseUrl(parseApi: String, videoUrl: String): Map<String, Any?> {
        return try {
            // The API line is a prefix that the url is appended to. URLEncoder form-encodes it, so
            // "a b" becomes "a+b".
            val request = Request.Builder().url(parseApi + URLEncoder.encode(videoUrl, "UTF-8")).get().build()
            // A blocking call, so it must not run on the main thread. use closes the response on
            // every path.
            ApiClient.getHttpClient().newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body.isNullOrEmpty()) {
                    mapOf("code" to -1)
                } else {
                    // With Any as the value type, Gson turns JSON numbers into Double, so a code
                    // of 200 arrives as 200.0.
                    Gson().fromJson<Map<String, Any?>>(body, object : TypeToken<Map<String, Any?>>() {}.type)
                }
            }
        } catch (e: Exception) {
            // Any failure, bad JSON included, gives the same code -1 map as an HTTP error.
            mapOf("code" to -1)
        }
    }
}
