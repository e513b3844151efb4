/*
 * One recommended video inside an IndexRecommendModel home row.
 */
package tv.lornerex.app.model.recommend

data class IndexRecommendVideoModel(
    val vod_id: Int = 0,
    val vod_name: String = "",
    val vod_pic: String = "",
    val vod_remarks: String = ""
)
