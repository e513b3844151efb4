package app.home;

/**
 * Hilt entry point that HomeFragment casts its fragment component to.
 */
public interface HomeFragmentInjector {
    /**
     * BaseFragmentComponent implements this, which is what lets HomeFragment cast to it.
     */
    void injectHomeFragment(HomeFragment fragment);
}
