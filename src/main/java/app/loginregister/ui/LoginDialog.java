/*
 * Login form that checks the account and password fields and hands them to the RegVm view model,
 * with Hilt injection through HiltBindingDialog. bindListeners wires the mode 1 field listeners,
 * the keyboard Next action and the submit button, and focus on the account field is reported to
 * the host passed to the constructor.
 */
package app.loginregister.ui;

import databinding.LoginDialogBinding;

import base.LayoutConfig;

import clicklisteners.LoginSubmitClickListener;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import toasts.ToastUtils;
import keyboard.KeyboardUtils;
import dialoghost.LoginRegisterDialogHost;

import tv.lornerex.app.R;
import tv.lornerex.app.modules.loginregister.reg.vm.RegVm;

public final class LoginDialog extends HiltBindingDialog<RegVm, LoginDialogBinding> {
    public static final int REQUEST_ID = 0;


    private final LoginRegisterDialogHost loginRegisterDialog;

    public LoginDialog(LoginRegisterDialogHost loginRegisterDialog) {
        this.loginRegisterDialog = loginRegisterDialog;
    }

    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.login_dialog);
    }

    @Override
    public void bindListeners() {
        getBinding().accountInput.setOnClickListener(AccountClickListener.ACCOUNT_ALT_INSTANCE);
        getBinding().passwordInput.setOnClickListener(PasswordClickListener.PASSWORD_ALT_INSTANCE);

        getBinding().passwordInput.setOnEditorActionListener((view, actionId, event) ->
                onPasswordEditorAction(this, view, actionId, event));

        // Mode 4 of LoginSubmitClickListener is the one bound to login submit here.
        getBinding().submitButton.setOnClickListener(new LoginSubmitClickListener(this, 4));

        getBinding().accountInput.setOnFocusChangeListener((view, hasFocus) ->
                onAccountFocusChange(this, view, hasFocus));
    }

    /**
     * Checks fields in order and stops at the first empty one with a toast, so with both fields
     * empty only the account prompt shows. Text is not trimmed, so a field holding only spaces
     * passes.
     */
    public static void submitLogin(LoginDialog dialog, View view) {
        EditText accountInput = dialog.getBinding().accountInput;

        EditText passwordInput = dialog.getBinding().passwordInput;

        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (account.length() == 0) {
            ToastUtils.showToast("请输入用户名");
        } else if (password.length() == 0) {
            ToastUtils.showToast("请设置密码");
        } else {
            // Login sends an empty third argument where registration sends its activation code.
            dialog.getViewModel().submit(account, password, "");
        }
    }

    public static boolean onPasswordEditorAction(LoginDialog dialog, TextView view, int actionId, KeyEvent keyEvent) {
        // Only the Next action is handled; returning false leaves any other action to the default
        // editor handling.
        if (actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }

        // Hides the keyboard and moves focus to the submit button instead of another field, then
        // returns true to consume the action.
        KeyboardUtils.hideKeyboard(dialog.getRootView());
        dialog.getBinding().submitButton.requestFocus();
        return true;
    }

    public static void onAccountFocusChange(LoginDialog dialog, View view, boolean hasFocus) {
        // Only gaining focus is reported to the host; losing it is ignored.
        if (hasFocus) {
            dialog.loginRegisterDialog.onFieldFocused();
        }
    }
}
