package request

import tv.lornerex.app.model.common.BaseResponse

/**
 * Runs one API call; a thrown failure (network error, bad answer) comes back as a failed
 * BaseResponse with code -1, so callers never see an exception.
 */
object RequestExecutor {
    suspend fun <T> execute(block: suspend () -> BaseResponse<T>): BaseResponse<T> {
        return try {
            block()
        } catch (e: Exception) {
            // Only Exception is caught, so Errors still propagate. A null message falls back to
            // the exception's toString.
            BaseResponse(code = -1, msg = e.message ?: e.toString())
        }
    }
}
