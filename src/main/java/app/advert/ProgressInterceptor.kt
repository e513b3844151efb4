/*
 * Rebuilds each response with its body wrapped in a ProgressResponseBody bound to the given
 * forwarder. Status and headers are kept from the original response.
 */
package app.advert

import app.download.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 包装下载进度回调
 */
class ProgressInterceptor(private val forwarder: ProgressForwarder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder().body(ProgressResponseBody(response.body, forwarder)).build()
    }
}
