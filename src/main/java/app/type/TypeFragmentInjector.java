package app.type;

/**
 * Hilt entry point that TypeFragment casts its fragment component to.
 */
public interface TypeFragmentInjector {
    void injectTypeFragment(TypeFragment fragment);
}
