/*
 * Bundles the chosen backend environment, request headers derived from it, and an ApplicationInfo
 * built from the three application strings. The constructor picks the header set by environment
 * subclass. Production gets its own token with no test marker, while test, development and ip
 * environments also get X-TestIdentifier.
 */
package app.settings;

import java.util.Map;

import app.settings.BackendEnvironment.DevelopmentEnvironment;
import app.settings.BackendEnvironment.IpEnvironment;
import app.settings.BackendEnvironment.ProductionEnvironment;
import app.settings.BackendEnvironment.TestEnvironment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class NetworkSettings {
    public final ApplicationInfo applicationInfo;
    public final BackendEnvironment environment;
    public final Map<String, String> headers;

    public NetworkSettings(BackendEnvironment godzillaBackendEnvironment, String applicationName, String applicationVersion, String applicationInstallationId) {
        Map<String, String> headers;
        Intrinsics.checkParameterIsNotNull(godzillaBackendEnvironment, "godzillaBackendEnvironment");
        Intrinsics.checkParameterIsNotNull(applicationName, "applicationName");
        Intrinsics.checkParameterIsNotNull(applicationVersion, "applicationVersion");
        Intrinsics.checkParameterIsNotNull(applicationInstallationId, "applicationInstallationId");
        this.environment = godzillaBackendEnvironment;
        // Any BackendEnvironment subclass not listed here makes the constructor throw
        // NoWhenBranchMatchedException, so a new subclass must be added to this chain.
        if (godzillaBackendEnvironment instanceof ProductionEnvironment) {
            headers = buildHeaders("PRODUCTION_AUTHORIZATION_TOKEN", false);
        } else if (godzillaBackendEnvironment instanceof TestEnvironment) {
            headers = buildHeaders("TEST_AUTHORIZATION_TOKEN", true);
        } else if ((godzillaBackendEnvironment instanceof DevelopmentEnvironment) || (godzillaBackendEnvironment instanceof IpEnvironment)) {
            headers = buildHeaders("DEVELOPMENT_AUTHORIZATION_TOKEN", true);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        this.headers = headers;
        this.applicationInfo = new ApplicationInfo(applicationName, applicationVersion, applicationInstallationId);
    }

    /**
     * Builds a Kotlin mutableMapOf, which keeps insertion order. For TestEnvironment the result is
     * Content-Type application/json, X-AuthorizationToken TEST_AUTHORIZATION_TOKEN, then
     * X-TestIdentifier test. Each call makes a fresh map, and the stored map stays mutable.
     */
    public final Map<String, String> buildHeaders(String authorizationToken, boolean addTestIdentifier) {
        Map<String, String> headers = kotlin.collections.MapsKt.mutableMapOf(new Pair<>("Content-Type", "application/json"), new Pair<>("X-AuthorizationToken", authorizationToken));
        if (addTestIdentifier) {
            headers.put("X-TestIdentifier", "test");
        }
        return headers;
    }
}
