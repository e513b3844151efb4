/*
 * Groups the app's configuration sections into one object.
 */
package tv.lornerex.app.model.common

/**
 * Each section defaults to a new default instance, so constructing with no arguments leaves no
 * section null.
 */
data class AppConfigModel(
    val contact_config: ContactConfig = ContactConfig(),
    val img_config: ImgConfig = ImgConfig(),
    val modules_config: ModulesConfig = ModulesConfig(),
    val pay_config: PayConfig = PayConfig(),
    val reg_config: RegConfig = RegConfig(),
    val share_config: ShareConfig = ShareConfig(),
    val history_config: HistoryConfig = HistoryConfig(),
    val search_config: SearchConfig = SearchConfig(),
    val app_config: AppConfig = AppConfig(),
    val parse_config: ParseConfig = ParseConfig(),
)
