package tv.lornerex.app.model.main.model

/**
 * One entry of the home navigation row: a video type.
 */
data class NavModel(
    val type_id: Int = 0,
    val type_name: String = ""
)
