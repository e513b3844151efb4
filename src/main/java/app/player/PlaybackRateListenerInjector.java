package app.player;

/**
 * Hilt entry point that PlaybackRateListener casts its fragment component to.
 */
public interface PlaybackRateListenerInjector {
    void injectPlaybackRateListener(PlaybackRateListener fragment);
}
