/*
 * Maps an endpoint URL to a base URL, choosing the source by the environment held in the shared
 * SettingsComponent and always finishing with ensureTrailingSlash.
 */
package app.settings;

import app.settings.BackendEnvironment.IpEnvironment;
import app.dashboard.capability.UrlExtensions;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class BaseUrlMapper implements Function<String, String> {
    public final SettingsComponent settingsComponent;

    public BaseUrlMapper(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    @Override
    public final String apply(String endpointUrl) {
        String baseUrl;
        Intrinsics.checkParameterIsNotNull(endpointUrl, "it");
        NetworkSettings networkSettings = this.settingsComponent.networkSettings;
        // An explicit ip:port environment is reached over plain http
        if (networkSettings.environment instanceof IpEnvironment) {
            StringBuilder builder = new StringBuilder("http://");
            builder.append(((IpEnvironment) this.settingsComponent.networkSettings.environment).ipAndPort);
            baseUrl = builder.toString();
        } else {
            baseUrl = UrlExtensions.toBaseUrl(endpointUrl);
        }
        return UrlExtensions.ensureTrailingSlash(baseUrl);
    }
}
