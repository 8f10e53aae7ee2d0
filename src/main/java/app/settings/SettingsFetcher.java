/*
 * Calls getSettings on the given API with the stored settings endpoint, the environment's headers
 * and the ApplicationInfo, returning whatever that call returns.
 */
package app.settings;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFetcher implements Function<SettingsApi, Object> {
    public final SettingsComponent settingsComponent;

    public SettingsFetcher(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    @Override
    public final Object apply(SettingsApi settingsApi) {
        Intrinsics.checkParameterIsNotNull(settingsApi, "it");
        String endpoint = this.settingsComponent.settingsEndpoint;
        if (endpoint != null) {
            NetworkSettings settings = this.settingsComponent.networkSettings;
            return settingsApi.getSettings(endpoint, settings.headers, settings.applicationInfo);
        }
        // Reached when no endpoint has been stored yet; this call throws, so the throw null after
        // it is never executed.
        Intrinsics.throwUninitializedPropertyAccessException("settingsEndpoint");
        throw null;
    }
}
