package app.player;

/**
 * Hilt entry point that PlayerFullBottomRateFragment casts its fragment component to.
 */
public interface PlayerFullBottomRateFragmentInjector {
    void injectPlayerFullBottomRateFragment(PlayerFullBottomRateFragment fragment);
}
