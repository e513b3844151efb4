package tv.lornerex.app.model.hothistory

/** Marks the row closing the search history. */
class SearchHistoryFooterModel

/** Marks the header row shown above the hot keywords. */
class SearchHotEmptyHeaderModel

/** Marks the row closing the hot keywords. */
class SearchHotFooterModel
