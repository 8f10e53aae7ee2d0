/*
 * Supplies the endpoint URL as a Single<String> for injection by passing the logging model from
 * its provider to SettingsModule.provideApplicationDataLoggingEndpoint.
 */
package app.eventhub.settings.di;

import app.logging.LoggingInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Provider;

public final class EndpointUrlFactory implements Factory {

    public final Provider<LoggingInitializer> applicationDataLoggingCapabilityModelProvider;

    public EndpointUrlFactory(Provider<LoggingInitializer> applicationDataLoggingCapabilityModelProvider) {
        this.applicationDataLoggingCapabilityModelProvider = applicationDataLoggingCapabilityModelProvider;
    }

    @Override
    public Object get() {
        // The choice between cached settings and a capability request is made during this call,
        // from the model's state at that moment.
        Single<String> endpointUrl =
                SettingsModule.provideApplicationDataLoggingEndpoint(applicationDataLoggingCapabilityModelProvider.get());
        Preconditions.checkNotNull(endpointUrl, "Cannot return null from a non-@Nullable @Provides method");
        return endpointUrl;
    }
}
