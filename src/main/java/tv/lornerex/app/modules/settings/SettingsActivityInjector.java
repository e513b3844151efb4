package tv.lornerex.app.modules.settings;

/**
 * Hilt entry point that SettingsActivity casts its activity component to.
 */
public interface SettingsActivityInjector {
    /**
     * Called from SettingsActivity.inject; the component must implement this interface.
     */
    void injectSettingsActivity(SettingsActivity activity);
}
