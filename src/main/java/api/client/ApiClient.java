/*
 * Builds and holds the app's HTTP clients and its Retrofit API. At class load the static block
 * creates two OkHttp clients with the same 15-second timeouts, SslConfig socket setup, no proxy
 * and TLS 1.2 handling; only the second adds the request and response interceptors. initApi makes
 * a blocking GET probe to the primary base URL with the plain client, falls back to the backup
 * domain on failure, builds Retrofit on the intercepted client and publishes the ApiService to
 * ApiHolder.api. getRetrofitClient throws until initApi has completed.
 */
package api.client;

import retrofit2.Retrofit;

import injection.ApiHolder;
import app.injection.ApiService;

import ssl.Tls12SocketFactory;

import android.os.Build;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.converter.gson.GsonConverterFactory;

import interceptor.RequestInterceptor;
import interceptor.ResponseInterceptor;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import rsa.RsaHelper;

import tv.lornerex.app.lib.http.SslConfig;

public final class ApiClient {
    
    /**
     * Client without interceptors, used for the availability probe in initApi.
     */
    private static final OkHttpClient httpClient;
    private static volatile OkHttpClient plainHttpClient;
    /**
     * Client with the request and response interceptors; it backs every Retrofit call.
     */
    private static final OkHttpClient interceptedClient;
    private static volatile OkHttpClient interceptedHttpClient;
    
    /**
     * Null until initApi succeeds; each call to initApi replaces it.
     */
    public static Retrofit retrofitClient;
    
    private ApiClient() {}
    
    // Enables TLS 1.2 on devices below API 22
    public static final OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "client");
        if (Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext instance = SSLContext.getInstance("TLSv1.2");
                Intrinsics.checkNotNullExpressionValue(instance, "getInstance(\"TLSv1.2\")");
                // Null key managers, trust managers and random source select the platform
                // defaults.
                instance.init(null, null, null);
                // The static block calls this after setting the SslConfig factory, so on these
                // devices this factory replaces that one.
                builder.sslSocketFactory(new Tls12SocketFactory(instance.getSocketFactory()));
                // The TLS 1.2-only spec goes first, so OkHttp tries it before the broader specs.
                ConnectionSpec.Builder builder2 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                builder2.tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec spec = builder2.build();
                ArrayList arrayList = new ArrayList();
                arrayList.add(spec);
                Intrinsics.checkNotNullExpressionValue(ConnectionSpec.COMPATIBLE_TLS, "COMPATIBLE_TLS");
                arrayList.add(ConnectionSpec.COMPATIBLE_TLS);
                Intrinsics.checkNotNullExpressionValue(ConnectionSpec.CLEARTEXT, "CLEARTEXT");
                arrayList.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(arrayList);
            } catch (Exception e) {
                // On failure the builder keeps its earlier settings and the error is only logged.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", e);
            }
        }
        // The same builder is returned for chaining; the static block ignores the result.
        return builder;
    }
    
    public static final OkHttpClient getHttpClient() {
        return httpClient;
    }
    
    public static final Retrofit getRetrofitClient() {
        Retrofit retrofit = retrofitClient;
        if (retrofit != null) {
            return retrofit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("retrofitClient");
        // Unreachable; the preceding call always throws, and this line only ends the method for
        // the compiler.
        throw null;
    }
    
    public static final void initApi() {
        try {
            String initBaseUrl = RsaHelper.initBaseUrl();
            String initBackUpDomain = RsaHelper.initBackUpDomain();
            Intrinsics.checkNotNullParameter(initBaseUrl, "baseApi");
            Intrinsics.checkNotNullParameter(initBackUpDomain, "backUpApi");
            // The path is appended directly, so a base URL ending in "/" yields a double slash.
            String str = initBaseUrl + "/xgtv.php/v2/actuator_info";
            // The plain client is used so the probe bypasses the interceptors.
            OkHttpClient httpClient2 = getHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(str);
            // Probe the main API; use the backup domain if the response is not successful
            // or when it can't be reached at all; the probe's response is closed either way
            try (Response probe = httpClient2.newCall(builder.build()).execute()) {
                // isSuccessful covers codes 200 to 299; a 503, for example, switches to the backup
                // domain, which is not itself probed.
                if (!probe.isSuccessful()) {
                    initBaseUrl = initBackUpDomain;
                }
            } catch (IOException e) {
                initBaseUrl = initBackUpDomain;
            }
            // A malformed chosen URL throws here and leaves the old retrofitClient and
            // ApiHolder.api in place.
            URL url = new URL(initBaseUrl);
            String str2 = ":" + url.getPort();
            if (url.getPort() == -1) {
                str2 = "";
            }
            Retrofit.Builder builder2 = new Retrofit.Builder();
            builder2.addConverterFactory(GsonConverterFactory.create());
            builder2.baseUrl(url.getProtocol() + "://" + url.getHost() + str2);
            builder2.client(interceptedClient);
            retrofitClient = builder2.build();
            Object api = getRetrofitClient().create(ApiService.class);
            Intrinsics.checkNotNullExpressionValue(api, "retrofitClient.create(TvApi::class.java)");
            // Other code reaches the API through ApiHolder.api, so it reflects the most recent
            // successful initApi.
            ApiHolder.api = (ApiService) api;
        } catch (Throwable thrown) {
            // Any throwable, including checked IOException subclasses, propagates unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown; the return type only
        // lets callers write "throw".
        throw (T) thrown;
    }

    static {
        // The instance serves only as the lock object for both blocks.
        ApiClient apiClient = new ApiClient();
        // Both volatile fields are still null during class initialisation, so each build branch
        // runs once here.
        OkHttpClient plainHttpClient2 = plainHttpClient;
        if (plainHttpClient2 == null) {
            synchronized (apiClient) {
                plainHttpClient2 = plainHttpClient;
                if (plainHttpClient2 == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    builder.connectTimeout(15, timeUnit);
                    builder.readTimeout(15, timeUnit);
                    builder.writeTimeout(15, timeUnit);
                    builder.sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager());
                    // NO_PROXY makes connections ignore any system proxy settings.
                    builder.proxy(Proxy.NO_PROXY);
                    enableTls12(builder);
                    OkHttpClient client = builder.build();
                    plainHttpClient = client;
                    plainHttpClient2 = client;
                }
            }
        }
        httpClient = plainHttpClient2;
        OkHttpClient interceptedHttpClient2 = interceptedHttpClient;
        if (interceptedHttpClient2 == null) {
            synchronized (apiClient) {
                interceptedHttpClient2 = interceptedHttpClient;
                if (interceptedHttpClient2 == null) {
                    OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                    // The first interceptor added is outermost: RequestInterceptor sees each
                    // request first and its response last.
                    builder2.addInterceptor(new RequestInterceptor());
                    builder2.addInterceptor(new ResponseInterceptor());
                    builder2.sslSocketFactory(SslConfig.getSocketFactory(), SslConfig.getTrustManager());
                    TimeUnit timeUnit2 = TimeUnit.SECONDS;
                    builder2.connectTimeout(15, timeUnit2);
                    builder2.readTimeout(15, timeUnit2);
                    builder2.writeTimeout(15, timeUnit2);
                    builder2.proxy(Proxy.NO_PROXY);
                    enableTls12(builder2);
                    OkHttpClient client2 = builder2.build();
                    interceptedHttpClient = client2;
                    interceptedHttpClient2 = client2;
                }
            }
        }
        interceptedClient = interceptedHttpClient2;
    }
}
