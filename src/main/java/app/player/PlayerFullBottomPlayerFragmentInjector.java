package app.player;

/**
 * Hilt entry point that PlayerFullBottomPlayerFragment casts its fragment component to.
 */
public interface PlayerFullBottomPlayerFragmentInjector {
    void injectPlayerFullBottomPlayerFragment(PlayerFullBottomPlayerFragment fragment);
}
