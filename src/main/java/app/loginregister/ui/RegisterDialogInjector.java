/*
 * Hilt entry point for RegisterDialog; HiltBindingFragment.injectOnce casts its generated
 * component to this type.
 */
package app.loginregister.ui;

public interface RegisterDialogInjector {
    void inject(RegisterDialog dialog);
}
