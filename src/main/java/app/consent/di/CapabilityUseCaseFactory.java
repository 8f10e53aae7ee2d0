/*
 * Dagger factory for DashboardCapabilityRepository. Each get() pulls the metadata provider, CssApi
 * and schedulers from their providers, builds the repository through
 * ConsentModule.provideCapabilityUseCase, and rejects a null result.
 */
package app.consent.di;

import app.dashboard.capability.DashboardCapabilityRepository;
import app.capability.metadata.CapabilityRequestMetadataProvider;
import app.core.schedulers.SchedulersProvider;

import dagger.internal.Factory;

import io.swagger.client.api.CssApi;

import javax.inject.Provider;

public final class CapabilityUseCaseFactory implements Factory {

  public final Provider<CapabilityRequestMetadataProvider> metadataProvider;

  public final Provider<CssApi> cssApiProvider;

  public final Provider<SchedulersProvider> schedulersProvider;

  public CapabilityUseCaseFactory(Provider<CapabilityRequestMetadataProvider> metadataProvider, Provider<CssApi> cssApiProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.metadataProvider = metadataProvider;
    this.cssApiProvider = cssApiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Nothing is cached here: every call runs the module method again and returns the new repository
   * it builds.
   */
  public Object get() {
    DashboardCapabilityRepository useCase = ConsentModule.provideCapabilityUseCase(metadataProvider.get(), cssApiProvider.get(), schedulersProvider.get());
    dagger.internal.Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }
}
