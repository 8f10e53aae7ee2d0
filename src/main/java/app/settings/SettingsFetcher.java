package app.settings;

import f0.b.a0.h;
import h0.k.b.g;

public final class SettingsFetcher<T, R> implements h<SettingsApi, Object> {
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
        g.d(settingsApi, "it");
        String str = this.settingsComponent.settingsEndpoint;
        if (str != null) {
            NetworkSettings settings = this.settingsComponent.networkSettings;
            return settingsApi.getSettings(str, settings.headers, settings.applicationInfo);
        }
        // With no endpoint stored yet, this ends in an exception rather than sending a request
        // without one.
        g.b("settingsEndpoint");
        throw null;
    }
}
