/*
 * Closed set of four backend environment kinds, each carrying a Single that yields the endpoint
 * string; only IpEnvironment adds data, its ipAndPort. NetworkSettings and BaseUrlMapper choose
 * behaviour by instanceof on these subclasses, so a new subclass needs a branch in each.
 */
package app.settings;

import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

public abstract class BackendEnvironment {
    public final Single<String> endpoint;

    public static final class DevelopmentEnvironment extends BackendEnvironment {
        public DevelopmentEnvironment(Single<String> endpoint) {
            super(endpoint, null);
            Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");
        }
    }

    public static final class IpEnvironment extends BackendEnvironment {
        public final String ipAndPort;

        public IpEnvironment(Single<String> endpoint, String ipAndPort) {
            // super runs first, so the base field is set before the null checks; a null argument
            // still throws before the constructor returns.
            super(endpoint, null);
            Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");
            Intrinsics.checkParameterIsNotNull(ipAndPort, "ipAndPort");
            this.ipAndPort = ipAndPort;
        }
    }

    public static final class ProductionEnvironment extends BackendEnvironment {
        public ProductionEnvironment(Single<String> endpoint) {
            super(endpoint, null);
            Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");
        }
    }

    public static final class TestEnvironment extends BackendEnvironment {
        public TestEnvironment(Single<String> endpoint) {
            super(endpoint, null);
            Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");
        }
    }

    /**
     * The marker argument is ignored and every subclass passes null; the endpoint is stored as
     * given, with no check here.
     */
    public BackendEnvironment(Single endpoint, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.endpoint = endpoint;
    }
}
