/*
 * Registration form that requires an account, a password and an activation code before passing all
 * three to the RegVm view model, with Hilt injection through HiltBindingFragment. bindListeners
 * attaches the mode 0 shared listeners, hides the keyboard on activation-code clicks, moves focus
 * to submit on the password Next action, and reports account focus to the host through
 * DelegatingFocusListener.
 */
package app.loginregister.ui;

import databinding.RegisterDialogBinding;

import base.RegisterSubmitClickListener;
import base.LayoutConfig;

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

public final class RegisterDialog extends HiltBindingFragment<RegVm, RegisterDialogBinding> {
    public static final int REQUEST_ID = 0;


    private final LoginRegisterDialogHost loginRegisterDialog;

    public RegisterDialog(LoginRegisterDialogHost loginRegisterDialog) {
        this.loginRegisterDialog = loginRegisterDialog;
    }

    @Override
    protected LayoutConfig createLayoutConfig() {
        return new LayoutConfig(R.layout.register_dialog);
    }

    @Override
    public void bindListeners() {
        getBinding().accountInput.setOnClickListener(AccountClickListener.ACCOUNT_INSTANCE);
        getBinding().passwordInput.setOnClickListener(PasswordClickListener.PASSWORD_INSTANCE);
        getBinding().activeCodeInput.setOnClickListener(KeyboardHideClickListener.INSTANCE);

        getBinding().passwordInput.setOnEditorActionListener((view, actionId, event) ->
                onPasswordEditorAction(this, view, actionId, event));

        // Mode 2 of RegisterSubmitClickListener is what this dialog uses for its submit button.
        getBinding().submitButton.setOnClickListener(new RegisterSubmitClickListener(this, 2));

        getBinding().accountInput.setOnFocusChangeListener(new DelegatingFocusListener(this, 0));
    }

    /**
     * Checks account, password, then activation code, toasting on the first empty one and
     * submitting only when all three have text; nothing is trimmed, so spaces count. Example:
     * account and password filled but an empty code gives the third toast and no submit.
     */
    public static void submitRegistration(RegisterDialog dialog, View view) {
        EditText accountInput = dialog.getBinding().accountInput;

        EditText passwordInput = dialog.getBinding().passwordInput;

        EditText activeCodeInput = dialog.getBinding().activeCodeInput;

        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String activeCode = activeCodeInput.getText().toString();

        if (account.length() == 0) {
            ToastUtils.showToast("请输入用户名");
        } else if (password.length() == 0) {
            ToastUtils.showToast("请设置密码");
        } else if (activeCode.length() == 0) {
            ToastUtils.showToast("请填写激活码");
        } else {
            dialog.getViewModel().submit(account, password, activeCode);
        }
    }

    public static boolean onPasswordEditorAction(RegisterDialog dialog, TextView view, int actionId, KeyEvent keyEvent) {
        // Any action but Next returns false and is left to the default handling.
        if (actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }

        KeyboardUtils.hideKeyboard(dialog.getRootView());
        // Focus goes to the submit button rather than to the activation-code field.
        dialog.getBinding().submitButton.requestFocus();
        return true;
    }

    public static void onAccountFocusChange(RegisterDialog dialog, View view, boolean hasFocus) {
        // Reached through DelegatingFocusListener mode 0; only a gain of focus notifies the host.
        if (hasFocus) {
            dialog.loginRegisterDialog.onFieldFocused();
        }
    }
}
