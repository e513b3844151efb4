package tv.lornerex.app.model.videodetailnormal

import tv.lornerex.app.model.history.HistoryEntity

/**
 * A video's detail: its info and players, the viewer's permissions, and the server's play history
 * of it (null when there is none).
 */
data class VideoDetailDataModel(
    val vod_info: VodInfo = VodInfo(),
    val permission_info: PermissionInfo = PermissionInfo(),
    val vod_history: HistoryEntity? = null
)

/**
 * The video itself; vod_url_with_player holds one entry per player (line), whose url lists that
 * line's episodes.
 */
data class VodInfo(
    val vod_id: Int = 0,
    val type_id: Int = 0,
    val vod_name: String = "",
    val vod_pic: String = "",
    val vod_remarks: String = "",
    val vod_content: String = "",
    val vod_url_with_player: List<VodUrlWithPlayer> = emptyList()
)

/** play_permission 1: may play; else trysee_permission 1 allows a trial of trysee minutes. A missing field grants nothing. */
data class PermissionInfo(
    val play_permission: Int = 0,
    val trysee_permission: Int = 0,
    val trysee: Int = 0
)
