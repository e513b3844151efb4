package tv.lornerex.app.modules.main;

/**
 * Hilt entry point that MainActivity casts its activity component to.
 */
public interface MainActivityInjector {
    /**
     * Called from MainActivity.inject; the component must implement this interface.
     */
    void injectMainActivity(MainActivity activity);
}
