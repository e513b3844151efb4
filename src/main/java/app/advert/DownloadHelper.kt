/*
 * Downloads a URL into a target file through one private routine that both the generic and APK
 * entry points call. Each call builds a fresh OkHttp client with a network interceptor, so
 * progress reaches the caller's listener through a ProgressForwarder. Start, success and error are
 * reported to the listener directly. The body is streamed into a temp file beside the target, and
 * that temp file replaces the target only after the stream ends.
 */
package app.advert

import app.base.AppContextProvider
import app.download.DownloadListener
import api.client.ApiClient
import app.util.HashUtil
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.net.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import tv.lornerex.app.lib.http.SslConfig

/**
 * 下载工具 Helper
 * - 创建下载文件
 * - 下载 apk
 * - 下载开屏图片
 *
 */
object DownloadHelper {

    /**
     * Prefers the external "apk" directory, creating it if needed. It falls back to
     * filesDir/apk/upgrade.apk when that directory cannot be created or any exception is thrown;
     * the fallback's directory is not created here.
     */
    fun getApkFile(): File {
        return try {
            val file = File(AppContextProvider.get().getExternalFilesDir("apk"), "/upgrade.apk")
            if (file.parentFile.exists()) {
                file
            } else {
                if (file.parentFile.mkdirs()) {
                    file
                } else File(AppContextProvider.get().filesDir, "/apk/upgrade.apk")
            }
        } catch (e: Exception) {
            File(AppContextProvider.get().filesDir, "/apk/upgrade.apk")
        }
    }

    /**
     * This is the same path that BusinessConfigHelper deletes when the config has no splash image.
     */
    fun getSplashImageFile(): File {
        return File(AppContextProvider.get().getExternalFilesDir("imgs"), "/splash_img.png")
    }

    private suspend fun downloadFileInternal(url: String, file: File, listener: DownloadListener? = null, tag: String) {
        val proxy = ProgressForwarder(listener)
        val client = OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            // A read timeout of 0 disables the limit, so a slow, long body is not cut off
            // mid-stream; only connect and write are capped at 15 seconds.
            readTimeout(0, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager())
            proxy(Proxy.NO_PROXY)
            addNetworkInterceptor(ProgressInterceptor(proxy))
        }
        withContext(Dispatchers.IO) {
            var fos: FileOutputStream? = null
            try {
                ApiClient.enableTls12(client)
                val payload = client.build()
                // onStart runs on the IO dispatcher and receives the built client; success and
                // error callbacks switch to Main instead.
                listener?.onStart(payload)
                val request = Request.Builder().run {
                    get()
                    url(url)
                    // The tag string, "splash" or "download" from the callers here, is stored
                    // under the Any::class key.
                    tag(Any::class.java, tag)
                    build()
                }
                val response = payload.newCall(request).execute()
                if (response.isSuccessful) {
                    val body = response.body
                    if (body != null) {
                        val bytes = ByteArray(2048)
                        // written to a temp file first, then renamed onto the target
                        val temp = file.parent + File.separator + file.nameWithoutExtension + HashUtil.hash(url) + ".temp"
                        val inputStream = body.byteStream()
                        // For the target upgrade.apk, the temp file is upgrade plus the URL hash
                        // plus .temp in the same directory. FileOutputStream truncates any
                        // leftover temp with that name.
                        fos = FileOutputStream(temp)
                        while (true) {
                            // read returns -1 at end of stream and may fill fewer than 2048 bytes,
                            // so only len bytes are written.
                            val len = inputStream.read(bytes)
                            if (len == -1) {
                                break
                            }
                            fos.write(bytes, 0, len)
                        }
                        fos.flush()
                        // The old target is removed first so the rename has a free name; rename
                        // takes only the name, keeping the temp file's directory.
                        if (file.exists()) {
                            file.delete()
                        }
                        FileUtils.rename(temp, file.name)
                        withContext(Dispatchers.Main) {
                            listener?.onSuccess()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            listener?.onError()
                        }
                    }
                } else {
                    // A non-2xx status is reported as an error, with no body read.
                    withContext(Dispatchers.Main) {
                        listener?.onError()
                    }
                }
                response.close()
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    listener?.onError()
                }
            } finally {
                fos?.close()
            }
        }
    }

    suspend fun downloadFile(url: String, file: File, listener: DownloadListener? = null, tag: String) {
        downloadFileInternal(url, file, listener, tag)
    }

    suspend fun downloadApk(url: String, listener: DownloadListener? = null) {
        // Always writes to getApkFile with the fixed tag "download".
        downloadFileInternal(url, getApkFile(), listener, "download")
    }
}
