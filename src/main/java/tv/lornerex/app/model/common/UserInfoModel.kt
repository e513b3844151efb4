package tv.lornerex.app.model.common

/**
 * The logged-in user; login answers it with the token later requests carry.
 */
data class UserInfoModel(
    val user_id: Int = 0,
    val username: String = "",
    val token: String = ""
)
