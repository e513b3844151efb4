package tv.lornerex.app.modules.splash;

/**
 * Hilt entry point that SplashActivity casts its activity component to.
 */
public interface SplashActivityInjector {
    /**
     * Called from SplashActivity.inject; the component must implement this interface.
     */
    void injectSplashActivity(SplashActivity activity);
}
