/*
 * Turns a click into one of three LoginRegisterDialog actions picked by the mode given at
 * construction: 0 closes the dialog, 1 passes the clicked view to the send-code handler, and any
 * other value runs the login handler.
 */
package app.loginregister.listener;

import android.view.View;

public final class DialogActionListener implements View.OnClickListener {

    public final int mode;
    public final LoginRegisterDialog owner;

    public DialogActionListener(LoginRegisterDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                owner.onCloseClick();
                return;
            case 1:
                LoginRegisterDialog.onSendCode(owner, v);
                return;
            default:
                LoginRegisterDialog.onLoginClick(owner, v);
        }
    }
}
