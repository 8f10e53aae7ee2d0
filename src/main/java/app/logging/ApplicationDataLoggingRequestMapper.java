/*
 * An Rx Consumer that stores each settings value it receives in the LoggingInitializer's field. A
 * later value replaces the one stored before it.
 */
package app.logging;

import app.consent.logging.ApplicationDataLoggingSettings;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/** Keeps resolved logging settings on the LoggingInitializer, so they are not requested again. */
public final class ApplicationDataLoggingRequestMapper implements Consumer<ApplicationDataLoggingSettings> {
    public final LoggingInitializer loggingInitializer;

    public ApplicationDataLoggingRequestMapper(LoggingInitializer loggingInitializer) {
        this.loggingInitializer = loggingInitializer;
    }

    @Override
    public void accept(ApplicationDataLoggingSettings settings) {
        // A null value throws before the field is written, so the previously stored settings stay
        // in place.
        Intrinsics.checkParameterIsNotNull(settings, "it");
        // Stores the received instance itself, so the initializer holds the same object the chain
        // emitted.
        loggingInitializer.applicationDataLoggingSettings = settings;
    }
}
