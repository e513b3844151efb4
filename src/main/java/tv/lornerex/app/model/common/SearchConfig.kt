package tv.lornerex.app.model.common

/**
 * Search settings; the server may omit them.
 */
class SearchConfig
