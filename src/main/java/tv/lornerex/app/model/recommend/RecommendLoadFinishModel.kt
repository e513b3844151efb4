package tv.lornerex.app.model.recommend

import tv.lornerex.app.model.common.AdvertModel
import tv.lornerex.app.model.history.HistoryEntity

/**
 * Everything the home page shows; a part that failed to load stays null.
 */
class RecommendLoadFinishModel {
    /**
     * Each part is set on its own, so check each for null before showing it.
     */
    var advertData: List<AdvertModel>? = null
    var historyEntity: HistoryEntity? = null
    var indexRecommendData: List<IndexRecommendModel>? = null
}
