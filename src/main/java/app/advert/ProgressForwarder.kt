/*
 * Relays only progress events to the wrapped listener, which may be null. Start, success and error
 * are dropped here because DownloadHelper calls those on the listener directly.
 */
package app.advert

import app.download.DownloadListener
import okhttp3.OkHttpClient

/**
* 包装下载进度回调
*/
class ProgressForwarder(private val forwardTo: DownloadListener?) : DownloadListener {

    override fun onStart(client: OkHttpClient) {

    }

    override fun onProgress(current: Long, total: Long, progress: Int) {
        forwardTo?.onProgress(current, total, progress)
    }

    override fun onSuccess() {

    }

    override fun onError() {

    }
}
