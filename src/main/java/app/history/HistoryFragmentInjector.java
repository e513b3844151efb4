package app.history;

/**
 * Hilt entry point that HistoryFragment casts its fragment component to.
 */
public interface HistoryFragmentInjector {
    void injectHistoryFragment(HistoryFragment fragment);
}
