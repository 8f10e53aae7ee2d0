package app.settings;

import app.network.DebugInterceptors;
import h0.k.b.g;

/**
 * Mutable state shared by the settings chain. settingsEndpoint and settingsApi start null and are
 * filled in by EndpointConsumer and SettingsApiFactory.
 */
public final class SettingsComponent {
    public SettingsApi settingsApi;
    public String settingsEndpoint;
    public final NetworkSettings networkSettings;
    public final DebugInterceptors debugInterceptors;

    public SettingsComponent(NetworkSettings networkSettings, DebugInterceptors debugInterceptors) {
        g.d(networkSettings, "networkSettings");
        g.d(debugInterceptors, "debugInterceptors");
        this.networkSettings = networkSettings;
        this.debugInterceptors = debugInterceptors;
    }
}
