/*
 * show adds the dialog under a tag. onCreateView inflates the frame and wires its buttons, and
 * onViewCreated puts in the form for the current mode. showForm swaps in a new form fragment at
 * once and observes that form's view model, so that a login closes the dialog. The mode buttons
 * rebuild the form only when the mode actually changes. The static handlers reach the current form
 * through the form field and act only when it is the right kind.
 */
package app.loginregister.listener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.advert.BusinessConfigHelper;
import app.loginregister.ui.DelegatingFocusListener;
import app.loginregister.ui.LoginDialog;
import app.loginregister.ui.RegisterDialog;
import dialoghost.LoginRegisterDialogHost;
import keyboard.KeyboardUtils;
import toasts.ToastUtils;
import tv.lornerex.app.R;
import tv.lornerex.app.model.common.ContactConfig;
import tv.lornerex.app.modules.loginregister.reg.vm.RegVm;

/**
 * The login/register dialog: shows the login form or, when registration is open, the register
 * form as its mode says, and closes once the user is logged in.
 */
public final class LoginRegisterDialog extends DialogFragment implements LoginRegisterDialogHost {
    public static final int MODE_LOGIN = 0;
    public static final int MODE_REGISTER = 1;

    /**
     * mode is not written to the saved state, so a recreated dialog starts at login.
     */
    private int mode = MODE_LOGIN;
    private Fragment form;
    private TextView title;

    public static LoginRegisterDialog show(FragmentActivity activity) {
        LoginRegisterDialog dialog = new LoginRegisterDialog();
        // Each call adds another dialog; nothing checks for one already shown under the tag.
        dialog.show(activity.getSupportFragmentManager(), "login_register");
        return dialog;
    }

    public int getMode() {
        return mode;
    }

    public Fragment getForm() {
        return form;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.login_register_dialog, container, false);
        title = root.findViewById(R.id.login_register_title);
        bind(root, R.id.close_button, new DialogActionListener(this, 0));
        bind(root, R.id.send_code_button, new DialogActionListener(this, 1));
        bind(root, R.id.agreement_button, new DialogCancelListener(this, 0));
        bind(root, R.id.login_mode_button, new DialogCancelListener(this, 1));
        bind(root, R.id.register_mode_button, new DialogSubmitListener(this, 1));
        // Registration needs an activation code; without open registration only login is offered.
        root.findViewById(R.id.register_mode_button).setVisibility(BusinessConfigHelper.INSTANCE.isRegActive() ? View.VISIBLE : View.GONE);
        return root;
    }

    private void bind(View root, int id, View.OnClickListener listener) {
        View button = root.findViewById(id);
        button.setOnClickListener(listener);
        button.setOnFocusChangeListener(new DelegatingFocusListener(this, 1));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The form container exists only once the view is created, which is why the first form
        // goes in here and not in onCreateView.
        showForm();
    }

    private void showForm() {
        // A new form fragment is made on every call, so switching modes back and forth drops
        // whatever the user typed.
        form = mode == MODE_REGISTER ? new RegisterDialog(this) : new LoginDialog(this);
        title.setText(mode == MODE_REGISTER ? R.string.register_title : R.string.login_title);
        // commitNow runs the replace before the next line, so the form is attached when its view
        // model is read.
        getChildFragmentManager().beginTransaction().replace(R.id.form_container, form).commitNow();
        // Anything that isn't a RegisterDialog is cast to LoginDialog; both forms expose a RegVm.
        RegVm viewModel = form instanceof RegisterDialog ? ((RegisterDialog) form).getViewModel() : ((LoginDialog) form).getViewModel();
        // Each form switch adds an observer for the new form's view model. Any value posted to
        // loggedIn closes the dialog, and dismissAllowingStateLoss still works after the state is
        // saved, where dismiss would throw.
        viewModel.getLoggedIn().observe(getViewLifecycleOwner(), user -> dismissAllowingStateLoss());
    }

    public void onCloseClick() {
        dismissAllowingStateLoss();
    }

    public void onLoginModeClick() {
        // The guard stops a click on the current mode from rebuilding the form and losing its
        // input.
        if (mode != MODE_LOGIN) {
            mode = MODE_LOGIN;
            showForm();
        }
    }

    public void onRegisterModeClick() {
        if (mode != MODE_REGISTER) {
            mode = MODE_REGISTER;
            showForm();
        }
    }

    /** Activation codes are handed out by the service's contact; tells the user where. */
    public static void onSendCode(LoginRegisterDialog owner, View view) {
        ContactConfig contact = BusinessConfigHelper.INSTANCE.getAppConfig().getContact_config();
        // The toast is the hint string followed directly by the contact's prefix and text, with no
        // separator added.
        ToastUtils.showToast(owner.getString(R.string.activation_code_hint) + contact.getPrefix() + contact.getText());
    }

    public static void onLoginClick(LoginRegisterDialog owner, View view) {
        // The click does something only while the login form is showing; in register mode it is
        // ignored.
        if (owner.form instanceof LoginDialog) {
            LoginDialog.submitLogin((LoginDialog) owner.form, view);
        }
    }

    public static void onAgreementClick(LoginRegisterDialog owner, View view) {
        // The builder uses the dialog's context so the alert appears over it; OK only closes the
        // alert.
        new AlertDialog.Builder(owner.requireContext())
                .setTitle(R.string.agreement_title)
                .setMessage(R.string.agreement_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void onRegisterClick(LoginRegisterDialog owner, View view) {
        // The click does something only while the register form is showing; in login mode it is
        // ignored.
        if (owner.form instanceof RegisterDialog) {
            RegisterDialog.submitRegistration((RegisterDialog) owner.form, view);
        }
    }

    /** A dialog button taking focus puts the keyboard away. */
    public static void handleFocusChange(LoginRegisterDialog owner, View view, boolean hasFocus) {
        // Only gaining focus counts; losing it leaves the keyboard as it is.
        if (hasFocus) {
            KeyboardUtils.hideKeyboard(view);
        }
    }

    /** A form field taking focus shows what the form asks for. */
    @Override
    public void onFieldFocused() {
        // The title changes from the form's name to its hint and stays that way until showForm
        // sets it again.
        title.setText(mode == MODE_REGISTER ? R.string.register_hint : R.string.login_hint);
    }
}
