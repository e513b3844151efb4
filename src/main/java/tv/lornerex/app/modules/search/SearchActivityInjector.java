package tv.lornerex.app.modules.search;

/**
 * Hilt entry point that SearchActivity casts its activity component to.
 */
public interface SearchActivityInjector {
    /**
     * Called from SearchActivity.inject; the component must implement this interface.
     */
    void injectSearchActivity(SearchActivity activity);
}
