/*
 * Supplies the event-hub settings API for injection. Each get() fetches a Gson, a
 * SettingsComponent repository and debug interceptors from its providers and passes them, in that
 * order, to SettingsModule.provideEventHubSettingsApi, which builds a new EventHubSettingsApi.
 */
package app.eventhub.settings.di;

import com.google.gson.Gson;

import app.core.network.interceptor.DebugInterceptors;
import app.eventhub.settings.EventHubSettingsApi;
import app.settings.SettingsComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventHubSettingsApiFactory implements Factory {

    public final Provider<Gson> gsonProvider;

    /**
     * Yields the SettingsComponent that the module method takes as its repository argument;
     * SettingsApiRepositoryFactory produces that type.
     */
    public final Provider<SettingsComponent> settingsApiRepositoryProvider;

    public final Provider<DebugInterceptors> debugInterceptorsProvider;

    public EventHubSettingsApiFactory(Provider<Gson> gsonProvider,
                                      Provider<SettingsComponent> settingsApiRepositoryProvider,
                                      Provider<DebugInterceptors> debugInterceptorsProvider) {

        this.gsonProvider = gsonProvider;
        this.settingsApiRepositoryProvider = settingsApiRepositoryProvider;
        this.debugInterceptorsProvider = debugInterceptorsProvider;
    }

    @Override
    public Object get() {
        EventHubSettingsApi eventHubSettingsApi = SettingsModule.provideEventHubSettingsApi(
                gsonProvider.get(),
                settingsApiRepositoryProvider.get(),
                debugInterceptorsProvider.get()
        );
        // A null from the module method fails here with a NullPointerException carrying the
        // message, so callers never receive null.
        Preconditions.checkNotNull(eventHubSettingsApi, "Cannot return null from a non-@Nullable @Provides method");
        return eventHubSettingsApi;
    }
}
