package base;

import android.view.View;

import app.loginregister.ui.RegisterDialog;

/**
 * Click listener by mode; mode 2 submits the registration form of its RegisterDialog owner.
 */
public final class RegisterSubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public RegisterSubmitClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 2:
            default:
                RegisterDialog.submitRegistration((RegisterDialog) owner, v);
        }
    }
}
