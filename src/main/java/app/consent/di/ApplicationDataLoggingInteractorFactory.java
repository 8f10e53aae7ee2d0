/*
 * Dagger factory that produces a LoggingInitializer. Each get() pulls the current repository and
 * schedulers from their providers, passes them to
 * ConsentModule.provideApplicationDataLoggingInteractor, and returns the result.
 */
package app.consent.di;

import app.logging.LoggingInitializer;
import app.consent.repository.ApplicationDataLoggingRepository;
import app.core.schedulers.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationDataLoggingInteractorFactory implements Factory {

  public final Provider<ApplicationDataLoggingRepository> applicationDataLoggingRepositoryProvider;
  public final Provider<SchedulersProvider> schedulersProvider;

  public ApplicationDataLoggingInteractorFactory(Provider<ApplicationDataLoggingRepository> applicationDataLoggingRepositoryProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.applicationDataLoggingRepositoryProvider = applicationDataLoggingRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public Object get() {
    LoggingInitializer loggingInitializer = ConsentModule.provideApplicationDataLoggingInteractor(applicationDataLoggingRepositoryProvider.get(),
      schedulersProvider.get());
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of injecting null.
    dagger.internal.Preconditions.checkNotNull(loggingInitializer, "Cannot return null from a non-@Nullable @Provides method");
    return loggingInitializer;
  }

}
