package tv.lornerex.app.model.videodetailnormal

/** One episode of a player: its name, play url and 0-based index. */
data class SectionSource(
    var name: String = "",
    var url: String = "",
    var index: Int = 0
)
