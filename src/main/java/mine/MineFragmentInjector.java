package mine;

/**
 * Hilt entry point that MineFragment casts its fragment component to.
 */
public interface MineFragmentInjector {
    /**
     * MineBaseFragment.inject casts itself to MineFragment before calling this.
     */
    void injectMineFragment(MineFragment fragment);
}
