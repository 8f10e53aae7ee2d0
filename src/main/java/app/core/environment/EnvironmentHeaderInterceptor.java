package app.core.environment;

import app.core.network.interceptor.HeaderInterceptor;

/** Sends only the environment's API key, no client id. */
public final class EnvironmentHeaderInterceptor extends HeaderInterceptor {
    public EnvironmentHeaderInterceptor(String apiKey) {
        super(apiKey, null);
    }
}
