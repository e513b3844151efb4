/*
 * OkHttp reads the download through source(), which wraps the real body's source so that each
 * chunk read is counted and reported to the listener before the count is returned. The wrapper is
 * built lazily on the first source() call, so a null body is accepted at construction but throws
 * there.
 */
package app.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Wraps a download's body and reports the bytes read, the total and the percent as it is read.
 */
class ProgressResponseBody(
    private val body: ResponseBody?,
    private val listener: DownloadListener
) : ResponseBody() {
    private val source: BufferedSource by lazy {
        object : ForwardingSource(body!!.source()) {
            var read = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val count = super.read(sink, byteCount)
                // -1 marks the end of the stream and must not be added to the running count.
                if (count != -1L) {
                    read += count
                }
                val total = contentLength()
                // With a total of 200 and 50 bytes read, the percent is 50*100/200 = 25; an
                // unknown length (-1) keeps it at 0.
                val percent = if (total > 0) (read * 100 / total).toInt() else 0
                // Reading to the end of a body of unknown length reports 100, so the listener
                // still sees completion; every read, the last one included, reports progress.
                listener.onProgress(read, total, if (count == -1L && total <= 0) 100 else percent)
                return count
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body?.contentType()

    override fun contentLength(): Long = body?.contentLength() ?: -1L

    override fun source(): BufferedSource = source
}
