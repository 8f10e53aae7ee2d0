/*
 * Shared mutable state for the settings classes. networkSettings and debugInterceptors are fixed
 * and non-null, while settingsApi and settingsEndpoint start null until SettingsApiFactory and
 * EndpointConsumer fill them.
 */
package app.settings;

import app.core.network.interceptor.DebugInterceptors;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsComponent {
    public SettingsApi settingsApi;
    public String settingsEndpoint;
    public final NetworkSettings networkSettings;
    public final DebugInterceptors debugInterceptors;

    public SettingsComponent(NetworkSettings networkSettings, DebugInterceptors debugInterceptors) {
        Intrinsics.checkParameterIsNotNull(networkSettings, "networkSettings");
        Intrinsics.checkParameterIsNotNull(debugInterceptors, "debugInterceptors");
        this.networkSettings = networkSettings;
        this.debugInterceptors = debugInterceptors;
    }
}
