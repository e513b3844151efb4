package state

import tv.lornerex.app.model.videodetail.ParseModel
import tv.lornerex.app.model.videodetailnormal.SectionGroup
import tv.lornerex.app.model.videodetailnormal.SectionSource
import tv.lornerex.app.model.videodetailnormal.VideoDetailDataModel
import tv.lornerex.app.model.videodetailnormal.VodUrlWithPlayer

/**
 * What the detail screen is playing: the video, its players and episodes, the chosen player,
 * episode, group and speed, the trial or payment state and where to resume (seconds).
 */
class PlayState {
    var vodId: Int = 0
    var videoDetail: VideoDetailDataModel = VideoDetailDataModel()
    var vodUrls: List<VodUrlWithPlayer> = emptyList()
    var trysee: Boolean = false
    var tryseeDuration: Long = 0
    var needPayment: Boolean = false
    var sections: List<SectionSource> = emptyList()
    /** Index in PlayerFullBottomControlDialog.RATES; 1 is 1.0X. */
    var rateIndex: Int = 1
    var sectionIndex: Int = 0
    var sectionName: String = ""
    /** Group of the playing episode; -1 before one is known. */
    var groupIndex: Int = -1
    /** Group being viewed. */
    var sectionGroupIndex: Int = 0
    /**
     * The resume point, in seconds.
     */
    var historySeekTime: Long = 0
    var groupStartIndex: Int = 0
    var sectionGroups: List<SectionGroup> = emptyList()
    var parseModel: ParseModel = ParseModel()
    var playerIndex: Int = 0
    var playerCode: String = ""
    var playerName: String = ""

    // The bottom bar's names for the indexes above.
    fun urlIndex() = playerIndex
    fun sectionSourceIndex() = sectionIndex
    /**
     * Kotlin allows this next to the property because the property's getter is named getRateIndex.
     * The same holds for sectionGroupIndex.
     */
    fun rateIndex() = rateIndex
    fun sectionGroupIndex() = sectionGroupIndex
    fun playingSectionGroupIndex() = groupIndex
}
