/*
 * An OkHttp interceptor that writes one FINE line before each call and one after it, to the
 * java.util.logging logger named "http".
 */
package app.core.network.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request and the status of its response; passes both on unchanged. */
public final class DebugLoggingInterceptor implements Interceptor {
    private static final Logger LOGGER = Logger.getLogger("http");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LOGGER.fine("--> " + request.method() + " " + request.url());
        // If proceed throws, only the outgoing line is logged and the IOException passes on to the
        // caller.
        Response response = chain.proceed(request);
        LOGGER.fine("<-- " + response.code() + " " + request.url());
        return response;
    }
}
