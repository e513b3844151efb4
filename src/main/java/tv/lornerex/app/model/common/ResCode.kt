package tv.lornerex.app.model.common

/**
 * Result codes of the server's responses; OK marks success.
 */
enum class ResCode(val code: Int) {
    /**
     * Success means a code of 1. RequestExecutor reports caught failures as -1.
     */
    OK(1)
}
