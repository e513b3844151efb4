package tv.lornerex.app.modules.advert;

/**
 * Hilt entry point that AdvertImgActivity casts its activity component to.
 */
public interface AdvertImgActivityInjector {
    /**
     * Called from AdvertImgActivity.inject; the component must implement this interface.
     */
    void injectAdvertImgActivity(AdvertImgActivity activity);
}
