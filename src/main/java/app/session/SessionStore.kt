package app.session

/**
 * The login session in memory: the token sent with each request and the user info (JSON). Both are
 * restored from MMKV at start by UserSession and cleared on logout.
 */
class SessionStore private constructor() {
    var token: String = ""
    var userInfo: String = "{}"

    fun logout() {
        token = ""
        userInfo = "{}"
    }

    companion object {
        private val instance = SessionStore()

        fun getInstance(): SessionStore = instance
    }
}
