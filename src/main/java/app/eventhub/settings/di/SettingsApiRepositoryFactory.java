/*
 * Supplies the SettingsComponent used as the settings API repository.
 * SettingsModule.provideSettingsApiRepository builds it from NetworkSettings and debug
 * interceptors, which are read from the providers on every get().
 */
package app.eventhub.settings.di;

import app.core.network.interceptor.DebugInterceptors;
import app.settings.NetworkSettings;
import app.settings.SettingsComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsApiRepositoryFactory implements Factory {

    /**
     * Its NetworkSettings type matches what NetworkSettingsFactory returns, so the environment and
     * client identity chosen there reach this repository.
     */
    public final Provider<NetworkSettings> networkSettingsProvider;

    public final Provider<DebugInterceptors> debugInterceptorsProvider;

    public SettingsApiRepositoryFactory(Provider<NetworkSettings> networkSettingsProvider,
                                        Provider<DebugInterceptors> debugInterceptorsProvider) {
        this.networkSettingsProvider = networkSettingsProvider;
        this.debugInterceptorsProvider = debugInterceptorsProvider;
    }

    @Override
    public Object get() {
        SettingsComponent settingsApiRepository = SettingsModule.provideSettingsApiRepository(
                networkSettingsProvider.get(),
                debugInterceptorsProvider.get()
        );
        // A null result throws here instead of being returned.
        Preconditions.checkNotNull(settingsApiRepository, "Cannot return null from a non-@Nullable @Provides method");
        return settingsApiRepository;
    }
}
