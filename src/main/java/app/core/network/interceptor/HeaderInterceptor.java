/*
 * An OkHttp interceptor that copies each outgoing request, adds identity headers and passes the
 * copy down the chain. A subclass can pass a null client id to leave that header off.
 */
package app.core.network.interceptor;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the API key and, when there is one, the client id to every request. */
public class HeaderInterceptor implements Interceptor {
    public final String apiKey;
    /**
     * May be null, in which case X-ClientId is not sent.
     */
    public final String clientId;

    public HeaderInterceptor(String apiKey, String clientId) {
        Intrinsics.checkParameterIsNotNull(apiKey, "apiKey");
        this.apiKey = apiKey;
        this.clientId = clientId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already present under that name instead of adding a second
        // one, so the request always carries exactly this key.
        Request.Builder request = chain.request().newBuilder().header("X-ApiKey", apiKey);
        if (clientId != null) {
            request.header("X-ClientId", clientId);
        }
        return chain.proceed(request.build());
    }
}
