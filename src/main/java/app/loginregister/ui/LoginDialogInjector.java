/*
 * Hilt entry point for LoginDialog; HiltBindingDialog.injectOnce casts its generated component to
 * this type.
 */
package app.loginregister.ui;

public interface LoginDialogInjector {
    void inject(LoginDialog dialog);
}
