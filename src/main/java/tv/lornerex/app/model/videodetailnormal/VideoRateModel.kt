package tv.lornerex.app.model.videodetailnormal

/** A playback speed: value is handed to the player, name is shown. */
data class VideoRateModel(
    val index: Int,
    val value: Float,
    val name: String
)
