package tv.lornerex.app.model.videodetailnormal

/** A preferred video shown under the detail. */
data class VideoRecommendDataModel(
    val vod_id: Int = 0,
    val vod_name: String = "",
    val vod_pic: String = "",
    val vod_remarks: String = ""
)
