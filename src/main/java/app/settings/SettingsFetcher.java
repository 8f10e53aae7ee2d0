package app.settings;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFetcher<T, R> implements Function<SettingsApi, Object> {
    public final SettingsComponent settingsComponent;

    public SettingsFetcher(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    /**
     * Sends the endpoint stored by EndpointConsumer, plus the headers and applicationInfo that
     * NetworkSettings fixed at construction.
     */
    @Override
    public final Object apply(SettingsApi settingsApi) {
        Intrinsics.checkParameterIsNotNull(settingsApi, "it");
        String str = this.settingsComponent.settingsEndpoint;
        if (str != null) {
            NetworkSettings settings = this.settingsComponent.networkSettings;
            return settingsApi.getSettings(str, settings.headers, settings.applicationInfo);
        }
        // With no endpoint stored yet, this ends in an exception rather than sending a request
        // without one.
        Intrinsics.throwUninitializedPropertyAccessException("settingsEndpoint");
        throw null;
    }
}
