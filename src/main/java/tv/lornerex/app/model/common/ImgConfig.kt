package tv.lornerex.app.model.common

/**
 * An empty splash_img means the server names no splash picture.
 */
data class ImgConfig(
    val splash_img: String = ""
)
