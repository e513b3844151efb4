package mine

import android.net.Uri

/**
 * The host's title row: shown for "uriShowTitle", hidden for "uriHideTitle".
 */
interface TitleCallback {
    /**
     * Called with the uri naming the title state the host should take.
     */
    fun updateTitle(uri: Uri)
}
