package app.collection;

/**
 * Hilt entry point that CollectionFragment casts its fragment component to.
 */
public interface CollectionFragmentInjector {
    /**
     * BaseFragmentComponent implements this, which is what lets CollectionFragment cast to it.
     */
    void injectCollectionFragment(CollectionFragment fragment);
}
