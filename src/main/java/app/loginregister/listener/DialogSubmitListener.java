/*
 * Turns a click into one of two LoginRegisterDialog actions picked by mode: 0 passes the clicked
 * view to the register handler, and any other value switches the owner to register mode.
 */
package app.loginregister.listener;

import android.view.View;

public final class DialogSubmitListener implements View.OnClickListener {

    public final int mode;
    public final LoginRegisterDialog owner;

    public DialogSubmitListener(LoginRegisterDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                LoginRegisterDialog.onRegisterClick(owner, v);
                return;
            default:
                owner.onRegisterModeClick();
        }
    }
}
