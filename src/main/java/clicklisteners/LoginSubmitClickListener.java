package clicklisteners;

import android.view.View;

import app.loginregister.ui.LoginDialog;

/**
 * Click listener by mode; mode 4 submits the login form of its LoginDialog owner.
 */
public final class LoginSubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public LoginSubmitClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 4:
            default:
                LoginDialog.submitLogin((LoginDialog) owner, v);
        }
    }
}
