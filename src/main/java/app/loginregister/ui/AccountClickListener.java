/*
 * Click listener for account fields that hides the soft keyboard; the mode only tells the shared
 * instances apart, since every branch makes the same hideKeyboard call.
 */
package app.loginregister.ui;

import android.view.View;

import keyboard.KeyboardUtils;

public final class AccountClickListener implements View.OnClickListener {

    /**
     * RegisterDialog binds the mode 0 instance and LoginDialog binds the mode 1 one.
     */
    public static final AccountClickListener ACCOUNT_INSTANCE = new AccountClickListener(0);
    public static final AccountClickListener ACCOUNT_ALT_INSTANCE = new AccountClickListener(1);

    // 0: register form, otherwise login form
    public final int mode;

    public AccountClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                KeyboardUtils.hideKeyboard();
                return;
            case 1:
            default:
                KeyboardUtils.hideKeyboard();
        }
    }
}
