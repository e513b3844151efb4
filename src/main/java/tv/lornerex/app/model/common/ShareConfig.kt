package tv.lornerex.app.model.common

/**
 * Share settings; the server may omit them.
 */
class ShareConfig
