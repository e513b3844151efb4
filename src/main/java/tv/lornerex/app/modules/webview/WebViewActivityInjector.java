package tv.lornerex.app.modules.webview;

/**
 * Hilt entry point that WebViewActivity casts its activity component to.
 */
public interface WebViewActivityInjector {
    /**
     * The activity passes itself here to receive its injected fields.
     */
    void injectWebViewActivity(WebViewActivity activity);
}
