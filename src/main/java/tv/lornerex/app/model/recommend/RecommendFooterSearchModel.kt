package tv.lornerex.app.model.recommend

/** The footer with only "up" and "search", closing a page that has no row to show more of. */
object RecommendFooterSearchModel
