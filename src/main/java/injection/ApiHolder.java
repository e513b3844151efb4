package injection;

import app.injection.ApiService;

/**
 * The one API service of the app, bound by ApiClient.initApi to the chosen base URL.
 */
public final class ApiHolder {
    public static ApiService api;

    private ApiHolder() {
    }
}
