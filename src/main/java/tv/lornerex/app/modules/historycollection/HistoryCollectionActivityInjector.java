package tv.lornerex.app.modules.historycollection;

/**
 * Hilt entry point that HistoryCollectionActivity casts its activity component to.
 */
public interface HistoryCollectionActivityInjector {
    /**
     * Called from HistoryCollectionActivity.inject; the component must implement this interface.
     */
    void injectHistoryCollectionActivity(HistoryCollectionActivity activity);
}
