/*
 * Supplies NetworkSettings for injection. Each get() reads a settings-layer backend environment,
 * the remote-control build config and the constants configuration from its providers, and
 * SettingsModule.provideNetworkSettings combines them.
 */
package app.eventhub.settings.di;

import app.core.config.RemoteControlBuildConfig;
import app.core.config.ConstantsConfigurationProvider;
import app.settings.BackendEnvironment;
import app.settings.NetworkSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkSettingsFactory implements Factory {

    /**
     * This is the settings-layer BackendEnvironment, the type BackendSettingsFactory produces, not
     * the core environment type from app.core.environment.
     */
    public final Provider<BackendEnvironment> backendSettingsProvider;

    public final Provider<RemoteControlBuildConfig> remoteControlBuildConfigProvider;

    public final Provider<ConstantsConfigurationProvider> constantsConfigurationProvider;

    public NetworkSettingsFactory(Provider<BackendEnvironment> backendSettingsProvider,
                                  Provider<RemoteControlBuildConfig> remoteControlBuildConfigProvider,
                                  Provider<ConstantsConfigurationProvider> constantsConfigurationProvider) {

        this.backendSettingsProvider = backendSettingsProvider;
        this.remoteControlBuildConfigProvider = remoteControlBuildConfigProvider;
        this.constantsConfigurationProvider = constantsConfigurationProvider;
    }

    @Override
    public Object get() {
        // Provider order must follow the module method's parameters: environment, build config,
        // then constants. The module reads the application ID from the build config and the client
        // name and version from the constants.
        NetworkSettings networkSettings = SettingsModule.provideNetworkSettings(
                backendSettingsProvider.get(),
                remoteControlBuildConfigProvider.get(),
                constantsConfigurationProvider.get()
        );
        Preconditions.checkNotNull(networkSettings, "Cannot return null from a non-@Nullable @Provides method");
        return networkSettings;
    }
}
