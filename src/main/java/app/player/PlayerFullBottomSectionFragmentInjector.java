package app.player;

/**
 * Hilt entry point that PlayerFullBottomSectionFragment casts its fragment component to.
 */
public interface PlayerFullBottomSectionFragmentInjector {
    void injectPlayerFullBottomSectionFragment(PlayerFullBottomSectionFragment fragment);
}
