package interceptor;

import java.io.IOException;

import app.session.SessionStore;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token of the current session with every API request, as the "token" header.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = SessionStore.Companion.getInstance().getToken();
        Request request = chain.request();
        if (token.length() > 0) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
