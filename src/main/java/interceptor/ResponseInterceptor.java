package interceptor;

import java.io.IOException;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs API answers that fail at the HTTP level; the body is handed on unchanged to the converter.
 */
public final class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            Log.w("ResponseInterceptor", response.request().url() + " -> HTTP " + response.code());
        }
        return response;
    }
}
