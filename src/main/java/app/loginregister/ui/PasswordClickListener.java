/*
 * Click listener for password fields that hides the soft keyboard; the mode only tells the shared
 * instances apart, as every branch makes the same call.
 */
package app.loginregister.ui;

import android.view.View;

import keyboard.KeyboardUtils;

public final class PasswordClickListener implements View.OnClickListener {

    /**
     * RegisterDialog binds the mode 0 instance and LoginDialog binds the mode 1 one.
     */
    public static final PasswordClickListener PASSWORD_INSTANCE = new PasswordClickListener(0);
    public static final PasswordClickListener PASSWORD_ALT_INSTANCE = new PasswordClickListener(1);

    // 0: register form, otherwise login form
    public final int mode;

    public PasswordClickListener(int mode) {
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
