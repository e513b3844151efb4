package databinding;

import android.view.View;
import android.widget.EditText;

import tv.lornerex.app.R;

/**
 * Binding of the registration form (layout register_dialog).
 */
public final class RegisterDialogBinding extends PlainViewBinding {
    public final EditText accountInput;
    public final EditText passwordInput;
    public final EditText activeCodeInput;
    public final View submitButton;

    private RegisterDialogBinding(View root) {
        super(root);
        accountInput = root.findViewById(R.id.account_input);
        passwordInput = root.findViewById(R.id.password_input);
        activeCodeInput = root.findViewById(R.id.active_code_input);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static RegisterDialogBinding bind(View root) {
        return new RegisterDialogBinding(root);
    }
}
