/*
 * Supplies the settings-layer backend environment for dependency injection. Each get() pulls a
 * core environment and an endpoint Single from its providers, hands both to
 * SettingsModule.provideBackendSettings, and rejects a null result.
 */
package app.eventhub.settings.di;

import app.core.environment.BackendEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class BackendSettingsFactory implements Factory {

    public final Provider<BackendEnvironment> backendEnvironmentProvider;

    public final Provider<Single<String>> settingsApiEndpointProvider;

    public BackendSettingsFactory(Provider<BackendEnvironment> backendEnvironmentProvider,
                                  Provider<Single<String>> settingsApiEndpointProvider) {
        this.backendEnvironmentProvider = backendEnvironmentProvider;
        this.settingsApiEndpointProvider = settingsApiEndpointProvider;
    }

    @Override
    public Object get() {
        // Both providers are read on every call, so unscoped providers yield a fresh environment
        // object each time. The argument order must match the module method: core environment
        // first, then the endpoint Single.
        app.settings.BackendEnvironment backendSettings = SettingsModule.provideBackendSettings(
                backendEnvironmentProvider.get(),
                settingsApiEndpointProvider.get()
        );
        Preconditions.checkNotNull(backendSettings, "Cannot return null from a non-@Nullable @Provides method");
        return backendSettings;
    }
}
