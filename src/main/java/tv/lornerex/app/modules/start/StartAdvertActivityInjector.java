package tv.lornerex.app.modules.start;

/**
 * Hilt entry point that StartAdvertActivity casts its activity component to.
 */
public interface StartAdvertActivityInjector {
    /**
     * Called from StartAdvertActivity.inject; the component must implement this interface.
     */
    void injectStartAdvertActivity(StartAdvertActivity activity);
}
