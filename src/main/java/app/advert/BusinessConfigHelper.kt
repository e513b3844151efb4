/*
 * Keeps the app-wide configuration in one mutable field, which starts as a default model and is
 * replaced only when a refresh returns non-null data. Each successful refresh also syncs the
 * splash image. If the config has no splash URL, the local splash file is deleted. Otherwise the
 * image is downloaded in the background to the path from DownloadHelper.getSplashImageFile.
 */
package app.advert

import app.base.AppContextProvider
import injection.ApiHolder
import request.RequestExecutor
import util.StringUtils as TextUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.lornerex.app.model.common.AppConfigModel

/**
 * 业务配置 Helper
 * - 管理全局的应用配置
 */
object BusinessConfigHelper {
    private var appConfig = AppConfigModel()

    suspend fun refreshAppConfig() {
        val config = RequestExecutor.execute {
            ApiHolder.api.getAppConfig()
        }
        val data = config.data
        // A null data payload leaves both the previous config and the existing splash file
        // untouched.
        if (data != null) {
            appConfig = data
            if (TextUtil.isEmpty(appConfig.img_config.splash_img)) {
                if (File(AppContextProvider.get().getExternalFilesDir("imgs"), "/splash_img.png").exists()) {
                    File(AppContextProvider.get().getExternalFilesDir("imgs"), "/splash_img.png").delete()
                }
            } else {
                val splash = appConfig.img_config.splash_img
                // Launched in GlobalScope, so refreshAppConfig returns without waiting for the
                // download; no listener is passed, so its outcome is not reported.
                GlobalScope.launch {
                    DownloadHelper.downloadFile(splash, DownloadHelper.getSplashImageFile(), tag = "splash")
                }
            }
        }
    }

    fun getAppConfig(): AppConfigModel {
        return appConfig
    }

    fun isHistoryEnabled(): Boolean {
        // Both flags compare against the string "1"; any other value, including an empty one,
        // counts as disabled.
        return appConfig.history_config.type == "1"
    }

    fun isRegActive(): Boolean {
        return appConfig.reg_config.active_reg_status == "1"
    }
}
