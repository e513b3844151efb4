package app.player;

/**
 * Hilt entry point that VodControlListener casts its fragment component to.
 */
public interface VodControlListenerInjector {
    void injectVodControlListener(VodControlListener fragment);
}
