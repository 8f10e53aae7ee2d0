package app.settings;

import f0.b.t;
import h0.k.b.g;

/**
 * NetworkSettings recognises exactly these four subclasses. A new one must be added there too, or
 * building NetworkSettings with it throws NoWhenBranchMatchedException.
 */
public abstract class BackendEnvironment {
    public final t<String> endpoint;

    public static final class DevelopmentEnvironment extends BackendEnvironment {
        public DevelopmentEnvironment(t<String> endpoint) {
            super(endpoint, null);
            g.d(endpoint, "endpoint");
        }
    }

    /**
     * Only this subtype makes BaseUrlMapper ignore its input string and use plain http to
     * ipAndPort.
     */
    public static final class IpEnvironment extends BackendEnvironment {
        public final String ipAndPort;

        public IpEnvironment(t<String> endpoint, String ipAndPort) {
            super(endpoint, null);
            g.d(endpoint, "endpoint");
            g.d(ipAndPort, "ipAndPort");
            this.ipAndPort = ipAndPort;
        }
    }

    public static final class ProductionEnvironment extends BackendEnvironment {
        public ProductionEnvironment(t<String> endpoint) {
            super(endpoint, null);
            g.d(endpoint, "endpoint");
        }
    }

    public static final class TestEnvironment extends BackendEnvironment {
        public TestEnvironment(t<String> endpoint) {
            super(endpoint, null);
            g.d(endpoint, "endpoint");
        }
    }

    public BackendEnvironment(t endpoint, h0.k.b.e marker) {
        this.endpoint = endpoint;
    }
}
