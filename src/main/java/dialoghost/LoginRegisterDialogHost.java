package dialoghost;

/**
 * The login/register dialog as its forms see it: told when one of their fields gains focus.
 */
public interface LoginRegisterDialogHost {
    void onFieldFocused();
}
