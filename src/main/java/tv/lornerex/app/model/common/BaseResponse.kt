/*
 * Generic response wrapper with a status code and a nullable payload.
 */
package tv.lornerex.app.model.common

data class BaseResponse<T>(
    val code: Int,
    val msg: String = "",
    val has_more: Boolean = false,
    val no_content_permission: Boolean = false,
    val data: T? = null
) {
    /**
     * True only when code equals ResCode.OK.code; data may still be null.
     */
    fun isSuccess(): Boolean {
        return this.code == ResCode.OK.code
    }
}
