package tv.lornerex.app.model.recommend

/**
 * One home row: a video type with its recommended videos.
 */
data class IndexRecommendModel(
    val type_id: Int = 0,
    val type_name: String = "",
    val vod_list: List<IndexRecommendVideoModel> = emptyList()
)
