package tv.lornerex.app.model.upgrade

/**
 * code is the version name ("x.y.z"); content the release notes; download_url the apk.
 */
data class VersionModel(
    val code: String? = "",
    val content: String = "",
    val download_url: String = ""
)
