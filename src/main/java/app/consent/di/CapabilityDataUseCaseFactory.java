/*
 * Dagger factory for RemoteControlCapabilityRepository. get() reads the metadata provider, CssApi,
 * ConsentPreferences, Gson and schedulers from their providers and passes them in that order to
 * ConsentModule.provideCapabilityDataUseCase.
 */
package app.consent.di;

import app.consent.ConsentPreferences;
import app.dashboard.capability.RemoteControlCapabilityRepository;
import app.capability.metadata.CapabilityRequestMetadataProvider;
import app.core.schedulers.SchedulersProvider;

import com.google.gson.Gson;

import dagger.internal.Factory;

import io.swagger.client.api.CssApi;

import javax.inject.Provider;

public final class CapabilityDataUseCaseFactory implements Factory {

  public final Provider<CapabilityRequestMetadataProvider> metadataProvider;
  /**
   * Its values fill the ConsentPreferences parameter of the module method.
   */
  public final Provider<ConsentPreferences> ccsDataRepositoryProvider;
  public final Provider<Gson> gsonProvider;
  public final Provider<SchedulersProvider> schedulersProvider;
  public final Provider<CssApi> cssApiProvider;

  /**
   * The parameter order here (metadata, CssApi, preferences, Gson, schedulers) follows the module
   * method's parameter order, not the order the fields are declared in.
   */
  public CapabilityDataUseCaseFactory(Provider<CapabilityRequestMetadataProvider> metadataProvider, Provider<CssApi> cssApiProvider,
                                      Provider<ConsentPreferences> ccsDataRepositoryProvider,
                                      Provider<Gson> gsonProvider,
                                      Provider<SchedulersProvider> schedulersProvider) {
    this.metadataProvider = metadataProvider;
    this.cssApiProvider = cssApiProvider;
    this.ccsDataRepositoryProvider = ccsDataRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.schedulersProvider = schedulersProvider;
  }


  public Object get() {
    RemoteControlCapabilityRepository useCase = ConsentModule.provideCapabilityDataUseCase(
      metadataProvider.get(),
      cssApiProvider.get(),
      ccsDataRepositoryProvider.get(),
      gsonProvider.get(),
      schedulersProvider.get());

    // Throws a NullPointerException if the module method returns null, instead of returning it.
    dagger.internal.Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }
}
