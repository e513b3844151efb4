package app.player;

/**
 * Hilt entry point that SectionSourceListener casts its fragment component to.
 */
public interface SectionSourceListenerInjector {
    void injectSectionSourceListener(SectionSourceListener fragment);
}
