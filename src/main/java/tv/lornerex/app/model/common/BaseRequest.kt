/*
 * Bundles a token, a JSON-body flag and parameters; params has no default, so it must always be
 * passed.
 */
package tv.lornerex.app.model.common

data class BaseRequest(
    val token: String = "",
    val isJsonBody: Boolean = false,
    val params: Map<String, String>?
)
