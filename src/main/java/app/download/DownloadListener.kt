package app.download

import okhttp3.OkHttpClient

/**
 * Callbacks of one download: started with its client, bytes read so far of the total with the
 * percent, then success or error.
 */
interface DownloadListener {
    fun onStart(client: OkHttpClient)
    /**
     * total is -1 when the length is unknown; progress is a percent of total.
     */
    fun onProgress(current: Long, total: Long, progress: Int)
    fun onSuccess()
    fun onError()
}
