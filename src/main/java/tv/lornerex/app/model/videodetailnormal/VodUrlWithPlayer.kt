package tv.lornerex.app.model.videodetailnormal

/**
 * One player (line) of a video: url holds its episodes as `name$url#name$url`; source and index
 * are filled when the urls are parsed. The parse fields configure the player's parse APIs.
 */
data class VodUrlWithPlayer(
    val code: String = "",
    val name: String = "",
    val url: String = "",
    val user_agent: String? = "",
    val headers: String? = "",
    val parse_api: String? = "",
    val extra_parse_api: String? = "",
    val link_features: String? = "",
    val un_link_features: String? = "",
    val subtitle_field: String? = "",
    val parse_after_config_enable: String? = "",
    val parse_after_config_features: String? = "",
    val parse_after_config_headers: String? = "",
    val parse_after_config_user_agent: String? = "",
    var source: List<SectionSource> = emptyList(),
    var index: Int = 0
)
