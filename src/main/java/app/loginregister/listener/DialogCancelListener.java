/*
 * Turns a click into one of two LoginRegisterDialog actions picked by mode: 0 passes the clicked
 * view to the agreement handler, and any other value switches the owner to login mode.
 */
package app.loginregister.listener;

import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

    public final int mode;
    public final LoginRegisterDialog owner;

    public DialogCancelListener(LoginRegisterDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                LoginRegisterDialog.onAgreementClick(owner, v);
                return;
            default:
                owner.onLoginModeClick();
        }
    }
}
