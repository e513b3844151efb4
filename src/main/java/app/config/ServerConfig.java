package app.config;

import api.client.ApiClient;
import okhttp3.HttpUrl;

/**
 * The server the app talks to: the base URL ApiClient.initApi chose.
 */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig get() {
        return INSTANCE;
    }

    public HttpUrl getBaseUrl() {
        // Not cached here: each call asks ApiClient's Retrofit client again.
        return ApiClient.getRetrofitClient().baseUrl();
    }
}
