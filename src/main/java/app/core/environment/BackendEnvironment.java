package app.core.environment;

import kotlin.jvm.internal.Intrinsics;

/**
 * The backend the app talks to: the capability service's base URL (ending in "/"), its API key and
 * client id. The values are settings handed in by whoever selects the environment.
 */
public abstract class BackendEnvironment {
    public final String baseUrl;
    public final String apiKey;
    public final String clientId;

    BackendEnvironment(String baseUrl, String apiKey, String clientId) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull(apiKey, "apiKey");
        Intrinsics.checkParameterIsNotNull(clientId, "clientId");
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        this.clientId = clientId;
    }

    public static final class StagingBackendEnvironment extends BackendEnvironment {
        public StagingBackendEnvironment(String baseUrl, String apiKey, String clientId) {
            super(baseUrl, apiKey, clientId);
        }
    }

    public static final class TestBackendEnvironment extends BackendEnvironment {
        public TestBackendEnvironment(String baseUrl, String apiKey, String clientId) {
            super(baseUrl, apiKey, clientId);
        }
    }

    public static final class StaticBackendEnvironment extends BackendEnvironment {
        public StaticBackendEnvironment(String baseUrl, String apiKey, String clientId) {
            super(baseUrl, apiKey, clientId);
        }
    }

    /** A backend at host:port (customUrl, no scheme), reached over plain http. */
    public static final class CustomBackendEnvironment extends BackendEnvironment {
        public final String customUrl;

        public CustomBackendEnvironment(String customUrl, String apiKey, String clientId) {
            super("http://" + customUrl + "/", apiKey, clientId);
            this.customUrl = customUrl;
        }
    }
}
