/*
 * RxJava mapping function that turns loaded logging settings into their endpoint URL;
 * SettingsModule reuses the one shared stateless INSTANCE.
 */
package app.eventhub.settings.di;

import app.consent.logging.ApplicationDataLoggingSettings;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class EndpointUrlMapper<T, R> implements Function<T, R> {

    public static final EndpointUrlMapper INSTANCE = new EndpointUrlMapper();

    @Override
    public Object apply(Object o) {
        // An input of another type fails with ClassCastException, and a null input is rejected
        // before the field is read.
        ApplicationDataLoggingSettings applicationDataLoggingSettings = (ApplicationDataLoggingSettings) o;
        Intrinsics.checkParameterIsNotNull(applicationDataLoggingSettings, "it");
        return applicationDataLoggingSettings.endpointUrl;
    }
}
