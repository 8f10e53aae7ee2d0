/*
 * Holds a data-logging repository and a schedulers provider, both required non-null by the
 * constructor, plus a mutable logging-settings field that the constructor leaves unset.
 */
package app.logging;

import app.consent.logging.ApplicationDataLoggingSettings;
import app.consent.repository.ApplicationDataLoggingRepository;
import app.core.schedulers.SchedulersProvider;
import kotlin.jvm.internal.Intrinsics;

public final class LoggingInitializer {
    /**
     * Neither final nor assigned in the constructor, so it stays null until other code sets it.
     */
    public ApplicationDataLoggingSettings applicationDataLoggingSettings;
    public final ApplicationDataLoggingRepository  applicationDataLoggingRepository;
    public final  SchedulersProvider             schedulersProvider;

    public LoggingInitializer(ApplicationDataLoggingRepository applicationDataLoggingRepository, SchedulersProvider schedulersProvider) {

        Intrinsics.checkParameterIsNotNull(applicationDataLoggingRepository, "applicationDataLoggingRepository");

        Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");

        this.applicationDataLoggingRepository = applicationDataLoggingRepository;
        this.schedulersProvider = schedulersProvider;
    }
}
