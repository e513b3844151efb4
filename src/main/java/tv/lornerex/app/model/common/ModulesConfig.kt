package tv.lornerex.app.model.common

/**
 * Feature switches of the app's modules; the server may omit them.
 */
class ModulesConfig
