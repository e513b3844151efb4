/*
 * A collected video's id, name and picture, with empty defaults.
 */
package tv.lornerex.app.model.collection

data class CollectionModel(
    val vod_id: Int = 0,
    val vod_name: String = "",
    val vod_pic: String = ""
)
