package tv.lornerex.app.model.common

/**
 * active_reg_status "1" means registration needs an activation code.
 */
data class RegConfig(
    val active_reg_status: String = ""
)
