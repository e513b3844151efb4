package databinding;

import android.view.View;
import android.widget.EditText;

import tv.lornerex.app.R;

/**
 * Binding of the login form (layout login_dialog).
 */
public final class LoginDialogBinding extends PlainViewBinding {
    public final EditText accountInput;
    public final EditText passwordInput;
    public final View submitButton;

    private LoginDialogBinding(View root) {
        super(root);
        accountInput = root.findViewById(R.id.account_input);
        passwordInput = root.findViewById(R.id.password_input);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static LoginDialogBinding bind(View root) {
        return new LoginDialogBinding(root);
    }
}
