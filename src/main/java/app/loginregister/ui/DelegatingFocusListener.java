/*
 * Forwards an account field's focus changes to its dialog's static focus handler, casting the
 * untyped target by mode.
 */
package app.loginregister.ui;

import android.view.View;

import app.loginregister.listener.LoginRegisterDialog;

public final class DelegatingFocusListener implements View.OnFocusChangeListener {

    // 0: target is a RegisterDialog, otherwise a LoginRegisterDialog
    public final int mode;
    /**
     * Held as Object so one class serves both dialog types; a target that does not match the mode
     * throws ClassCastException on the first focus change, not at construction.
     */
    public final Object target;

    public DelegatingFocusListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any mode except 0 is treated as a LoginRegisterDialog target.
        switch (mode) {
            case 0:
                RegisterDialog.onAccountFocusChange((RegisterDialog) target, view, hasFocus);
                return;
            case 1:
            default:
                LoginRegisterDialog.handleFocusChange((LoginRegisterDialog) target, view, hasFocus);
        }
    }
}
