package tv.lornerex.app.model.type

/**
 * One video of a type's page.
 */
data class TypeVideoListModel(
    val vod_id: Int = 0,
    val vod_name: String = "",
    val vod_pic: String = "",
    val vod_remarks: String = ""
)
