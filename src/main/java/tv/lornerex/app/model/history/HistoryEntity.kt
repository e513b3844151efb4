package tv.lornerex.app.model.history

/**
 * One row of the local `history` table (vod_id is the key); the server's history uses the same
 * fields. Times are in milliseconds.
 */
data class HistoryEntity(
    val vod_id: Int = 0,
    val vod_name: String? = "",
    val last_play_time: Long = 0,
    val watch_time: Long = 0,
    val total_time: Long = 0,
    val vod_pic: String? = "",
    val video_section_name: String? = "",
    val video_section_index: Int = 0,
    val player_code: String? = ""
)
