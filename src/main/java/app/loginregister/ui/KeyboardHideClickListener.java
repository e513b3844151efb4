/*
 * Click listener that only hides the soft keyboard; the private constructor leaves INSTANCE as its
 * one object, which RegisterDialog binds to the activation-code field.
 */
package app.loginregister.ui;

import android.view.View;

import keyboard.KeyboardUtils;

public final class KeyboardHideClickListener implements View.OnClickListener {

    public static final KeyboardHideClickListener INSTANCE = new KeyboardHideClickListener();

    private KeyboardHideClickListener() {
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard();
    }
}
