/*
 * Drives the login and register dialog opened from the mine page of MainActivity, on a TV-sized
 * landscape configuration. Before each test the session token is emptied, the mine page is opened
 * and the login button is clicked once isRegActive holds. Setup then waits for the fragment tagged
 * login_register and for its form. Tests fill the form's bound inputs, click submit, then check
 * the latest toast, the token in SessionStore and the copy kept in MMKV under last_login_token.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.advert.BusinessConfigHelper;
import app.loginregister.listener.LoginRegisterDialog;
import app.loginregister.ui.LoginDialog;
import app.loginregister.ui.RegisterDialog;
import app.session.SessionStore;
import injection.ApiHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import tv.lornerex.app.model.common.BaseResponse;
import tv.lornerex.app.model.common.UserInfoModel;
import tv.lornerex.app.modules.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LoginRegisterTest {
    private MainActivity activity;
    private LoginRegisterDialog dialog;

    @Before
    public void openFromTheMinePage() {
        AppTestSupport.startApp();
        // Every test starts logged out, so an empty token afterwards shows that nothing was
        // stored.
        SessionStore.Companion.getInstance().setToken("");
        activity = MinePageTest.openMinePage();
        // The click waits until the business config reports isRegActive, so the dialog is only
        // opened after that flag is set.
        AppTestSupport.idleUntil(BusinessConfigHelper.INSTANCE::isRegActive);
        activity.findViewById(R.id.mine_login_button).performClick();
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("login_register") != null);
        dialog = (LoginRegisterDialog) activity.getSupportFragmentManager().findFragmentByTag("login_register");
        // The fragment can be found before its form exists, so the form is awaited before any test
        // casts it.
        AppTestSupport.idleUntil(() -> dialog.getForm() != null);
    }

    /**
     * Fills the login form and submits it; callers read the outcome from the toast or the session.
     * The cast holds because the dialog shows the login form after setUp, until a test switches
     * mode.
     */
    private LoginDialog login(String account, String password) {
        LoginDialog form = (LoginDialog) dialog.getForm();
        form.getBinding().accountInput.setText(account);
        form.getBinding().passwordInput.setText(password);
        form.getBinding().submitButton.performClick();
        AppTestSupport.idleUntil(() -> true);
        return form;
    }

    @Test
    public void emptyFieldsShowTheirToastAndSendNothing() {
        login("", "secret");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // A filled account with an empty password, so the newest toast now comes from the password
        // check.
        login("tester", "");
        assertEquals("请设置密码", ShadowToast.getTextOfLatestToast());

        // Switching mode replaces the form, so getForm is read again and cast to RegisterDialog.
        dialog.requireView().findViewById(R.id.register_mode_button).performClick();
        RegisterDialog form = (RegisterDialog) dialog.getForm();
        form.getBinding().accountInput.setText("newcomer");
        form.getBinding().passwordInput.setText("secret1");
        // Account and password are filled but the activation code is left empty, which gives the
        // last toast.
        form.getBinding().submitButton.performClick();
        AppTestSupport.idleUntil(() -> true);
        assertEquals("请填写激活码", ShadowToast.getTextOfLatestToast());
        // None of the three invalid submissions may set a token.
        assertEquals("", SessionStore.Companion.getInstance().getToken());
    }

    @Test
    public void registeringStoresATokenThatTheNextUserInfoRequestCarries() throws Exception {
        dialog.requireView().findViewById(R.id.register_mode_button).performClick();
        RegisterDialog form = (RegisterDialog) dialog.getForm();
        form.getBinding().accountInput.setText("alice");
        form.getBinding().passwordInput.setText("alice123");
        form.getBinding().activeCodeInput.setText("LX3P7W4Z");
        form.getBinding().submitButton.performClick();
        // The dialog removes itself once registration succeeds; that is the signal to read the
        // session.
        AppTestSupport.idleUntil(() -> !dialog.isAdded());
        String token = SessionStore.Companion.getInstance().getToken();
        assertFalse(token.isEmpty());
        // The token in SessionStore and the copy persisted in MMKV must be the same value.
        assertEquals(token, MMKV.defaultMMKV().getString("last_login_token", ""));
        // The mine page's login state text is updated with the new username.
        assertTrue(((TextView) activity.findViewById(R.id.mine_login_state)).getText().toString().contains("alice"));

        // The app's next user-info request carries the stored token, so the server knows the user.
        BaseResponse<UserInfoModel> userInfo = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiHolder.api.getUserInfo(continuation));
        // The lambda hands runBlocking's continuation to the suspend API method, so Java gets the
        // response synchronously.
        assertTrue(userInfo.isSuccess());
        assertEquals("alice", userInfo.getData().getUsername());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() {
        login("tester", "wrong-password");
        // The server's message arrives later, so the toast text is polled; String.valueOf turns
        // the CharSequence into a String so that equals can match it.
        AppTestSupport.idleUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SessionStore.Companion.getInstance().getToken());
        assertEquals("", MMKV.defaultMMKV().getString("last_login_token", ""));
        // A failed login leaves the dialog open.
        assertTrue(dialog.isAdded());
    }
}
