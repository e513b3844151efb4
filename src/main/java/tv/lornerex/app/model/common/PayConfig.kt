package tv.lornerex.app.model.common

/**
 * Payment settings; the server may omit them.
 */
class PayConfig
