package config

import app.session.SessionStore

/**
 * The app's login state; logout drops the session held in memory.
 */
class AppConfig private constructor() {
    fun logout() {
        SessionStore.getInstance().logout()
    }

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun inst(): AppConfig = instance
    }
}
