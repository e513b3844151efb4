package tv.lornerex.app.model.videodetailnormal

/** A group of episodes, startVodIndex..endVodIndex (0-based), labelled like "01-09". */
data class SectionGroup(
    val index: Int,
    val startVodIndex: Int,
    val endVodIndex: Int,
    val name: String
)
