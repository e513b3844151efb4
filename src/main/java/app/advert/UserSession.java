/*
 * Copies the last saved login from the default MMKV store into the in-memory SessionStore
 * singleton, then answers login queries from that singleton. isLoggedIn and getToken read only
 * SessionStore, so they reflect the saved login only after restoreSession has run.
 */
package app.advert;

import com.tencent.mmkv.MMKV;

import app.session.SessionStore;

/**
 * 用户会话：登录 token 与用户信息。
 */
public final class UserSession {

    /**
     * 从 MMKV 读出上次保存的 token 与用户信息，写入 [SessionStore]；
     * 缺失时分别回退为空串与 "{}"。
     */
    public static void restoreSession() {
        SessionStore.Companion companion = SessionStore.Companion;
        SessionStore store = companion.getInstance();
        String token = MMKV.defaultMMKV().getString("last_login_token", "");
        // The null check keeps a null token out of the store, so the length call in isLoggedIn
        // cannot hit null through this path.
        store.setToken(token != null ? token : "");
        SessionStore userStore = companion.getInstance();
        String userInfo = MMKV.defaultMMKV().getString("last_user_info", "{}");
        userStore.setUserInfo(userInfo != null ? userInfo : "{}");
    }

    /** 是否已登录：token 非空。 */
    public static boolean isLoggedIn() {
        // An empty token, which is also what restoreSession stores when nothing was saved, counts
        // as logged out.
        return SessionStore.Companion.getInstance().getToken().length() > 0;
    }

    /** 当前登录 token。 */
    public static String getToken() {
        return SessionStore.Companion.getInstance().getToken();
    }

}
