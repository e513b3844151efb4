/*
 * Fetches the latest Android version from the API and compares it with the installed versionName
 * to decide whether to show an upgrade dialog. Both public suspend functions follow the same
 * request, null-check and compare path. The first shows UpgradeDialog whenever the server version
 * is newer. The second shows NoticeUpgradeDialog only when the given activity is the top activity.
 */
package app.upgrade

import androidx.fragment.app.FragmentActivity
import injection.ApiHolder
import dialog.NoticeUpgradeDialog
import dialog.UpgradeDialog
import request.RequestExecutor

object VersionHelper {
    /**
     * 检验新版本
     */
    suspend fun checkNewVersion(activity: FragmentActivity): Boolean {
        val baseResponse = RequestExecutor.execute {
            ApiHolder.api.getVersion("android")
        }
        if (baseResponse.isSuccess()) {
            val versionModel = baseResponse.data
            val newVersion = versionModel?.code
            // A failed response, missing data or an empty code yields false without comparing.
            if (versionModel == null || newVersion.isNullOrEmpty()) {
                return false
            }

            if (isNewerVersion(newVersion, activity)) {
                // 显示升级dialog
                UpgradeDialog(versionModel, activity).show(activity.supportFragmentManager, UpgradeDialog::class.java.name)
                return true
            }
        }

        return false
    }

    suspend fun checkNewVersionAndAlertNoticeDialog(activity: FragmentActivity): Boolean {
        val baseResponse = RequestExecutor.execute {
            ApiHolder.api.getVersion("android")
        }
        if (baseResponse.isSuccess()) {
            val versionModel = baseResponse.data
            val newVersion = versionModel?.code
            if (versionModel == null || newVersion.isNullOrEmpty()) {
                return false
            }

            if (isNewerVersion(newVersion, activity)) {
                // 当前页面在最上层时出现通知提示dialog
                if (com.blankj.utilcode.util.ActivityUtils.getTopActivity().componentName.className == activity.componentName.className) {
                    NoticeUpgradeDialog(versionModel, activity).show(
                        activity.supportFragmentManager,
                        UpgradeDialog::class.java.name
                    )
                }
                // Returns true whenever a newer version exists, even if the activity was not on
                // top and no dialog appeared.
                return true
            }
        }

        return false
    }

    // 判断版本大小
    private fun isNewerVersion(version: String, activity: FragmentActivity): Boolean {
        // Compares major, minor and patch in order, and the first differing part decides. For
        // example, "1.10.0" against installed "1.9.5" has equal majors, then 10 > 9 gives true.
        // Equal versions fall through to false.
        try {
            val pm = activity.packageManager
            val info = pm.getPackageInfo(activity.packageName, 0)
            val newParts = version.split(".")
            val apkVersion: String = info.versionName
            val currentParts = apkVersion.split(".")
            if (newParts[0].toInt() > currentParts[0].toInt()) {
                return true
            } else if (newParts[0].toInt() < currentParts[0].toInt()) {
                return false
            }

            if (newParts[1].toInt() > currentParts[1].toInt()) {
                return true
            } else if (newParts[1].toInt() < currentParts[1].toInt()) {
                return false
            }

            if (newParts[2].toInt() > currentParts[2].toInt()) {
                return true
            } else if (newParts[2].toInt() < currentParts[2].toInt()) {
                return false
            }
        } catch (e: Exception) {
            // A part that is not an integer, or a version with fewer than three parts, ends up
            // here and yields false.
            e.printStackTrace()
        }
        return false
    }

}
