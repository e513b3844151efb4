package tv.lornerex.app.modules.videodetail;

/**
 * Hilt entry point that VideoDetailActivity casts its activity component to.
 */
public interface VideoDetailActivityInjector {
    /**
     * The activity passes itself here to receive its injected fields.
     */
    void injectVideoDetailActivity(VideoDetailActivity activity);
}
