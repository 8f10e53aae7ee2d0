/*
 * Dagger factory for ApplicationDataLoggingRepository. It fetches all four dependencies and checks
 * them for null. Normally it passes the injected CssApi straight through, but for a custom backend
 * environment it builds a separate CssApi aimed at that environment. Every get() returns a new
 * repository.
 */
package app.consent.di;

import app.consent.repository.ApplicationDataLoggingRepository;
import app.capability.metadata.CapabilityRequestMetadataProvider;
import app.core.environment.BackendEnvironment;
import app.core.environment.EnvironmentHeaderInterceptor;
import app.core.network.interceptor.DebugInterceptors;

import dagger.internal.Factory;

import io.swagger.client.api.CssApi;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationDataLoggingRepositoryFactory implements Factory {

  public final Provider<CapabilityRequestMetadataProvider> metadataProviderProvider;
  public final Provider<BackendEnvironment> backendEnvironmentProvider;
  public final Provider<CssApi> cssApiProvider;
  public final Provider<DebugInterceptors> debugInterceptorsProvider;

  public ApplicationDataLoggingRepositoryFactory(Provider<CapabilityRequestMetadataProvider> metadataProviderProvider, Provider<BackendEnvironment> backendEnvironmentProvider,
                                                 Provider<CssApi> cssApiProvider,
                                                 Provider<DebugInterceptors> debugInterceptorsProvider) {
    this.metadataProviderProvider = metadataProviderProvider;
    this.backendEnvironmentProvider = backendEnvironmentProvider;
    this.cssApiProvider = cssApiProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
  }


  /**
   * All four providers are queried up front, so the injected CssApi is still obtained even when
   * the custom-environment branch later replaces it.
   */
  public Object get() {
    CapabilityRequestMetadataProvider metadataProvider = metadataProviderProvider.get();
    BackendEnvironment backendEnvironment = backendEnvironmentProvider.get();
    CssApi capabilityApi = cssApiProvider.get();
    DebugInterceptors debugInterceptors = debugInterceptorsProvider.get();
    // These checks throw on any null provider result before the environment type is inspected.
    Intrinsics.checkParameterIsNotNull(metadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(backendEnvironment, "backendEnvironment");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    Intrinsics.checkParameterIsNotNull(debugInterceptors, "debugInterceptors");
    // A custom backend environment gets its own CssApi built from that environment
    if (backendEnvironment instanceof BackendEnvironment.CustomBackendEnvironment) {
      // The replacement runs on a new OkHttpClient built inside createCssApi, pointed at the
      // environment's base URL. It carries only a DebugLoggingInterceptor and an
      // EnvironmentHeaderInterceptor made from the environment's apiKey, and none of the injected
      // CssApi's client setup.
      capabilityApi = ConsentModule.CssApiProvider.createCssApi(backendEnvironment, new EnvironmentHeaderInterceptor(backendEnvironment.apiKey), debugInterceptors);
    }

    // The repository gets whichever CssApi won above, so in a custom environment its capability
    // calls go to that environment.
    ApplicationDataLoggingRepository repository = new ApplicationDataLoggingRepository(metadataProvider, capabilityApi);
    dagger.internal.Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

}
