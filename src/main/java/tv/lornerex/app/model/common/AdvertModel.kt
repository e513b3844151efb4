/*
 * Holds one advert's fields; each property has a default, so no-argument construction works.
 */
package tv.lornerex.app.model.common

data class AdvertModel(
    val content: String = "",
    val id: Int = 0,
    val name: String = "",
    val req_content: String = "",
    val req_type: Int = 0,
    val skip_time:Int = 0,
    val time: Int = 0
)
