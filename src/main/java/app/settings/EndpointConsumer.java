/*
 * Stores the endpoint's URL path, passed through ensureTrailingSlash, in the shared
 * SettingsComponent; SettingsFetcher reads that field and throws if this has not run first.
 */
package app.settings;

import app.dashboard.capability.UrlExtensions;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class EndpointConsumer implements Consumer<String> {
    public final SettingsComponent settingsComponent;

    public EndpointConsumer(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    @Override
    public final void accept(String endpointUrl) {
        Intrinsics.checkExpressionValueIsNotNull(endpointUrl, "it");
        settingsComponent.settingsEndpoint = UrlExtensions.ensureTrailingSlash(UrlExtensions.toUrlPath(endpointUrl));
    }
}
