package tv.lornerex.app.model.recommend

/** The "more" card closing a home row. */
data class RecommendFooterModel(val indexRecommend: IndexRecommendModel)

/** The footer closing the home page ("up", "more", "search"). */
data class RecommendFooterBackTopModel(val indexRecommend: IndexRecommendModel)
