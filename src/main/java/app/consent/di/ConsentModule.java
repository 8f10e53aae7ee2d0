/*
 * Supplies the consent and capability objects used for injection. Each static provide method
 * checks its arguments for null and constructs one object. Several repositories are built from the
 * same pairing of a CapabilityRequestMetadataProvider with a CssApi. Network clients come from
 * provideOkHttpClient and from the nested CssApiProvider, which builds a CssApi bound to a backend
 * environment's base URL.
 */
package app.consent.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.consent.ConsentPreferences;
import app.consent.capability.ConsentCapabilityRepository;
import app.dashboard.capability.DashboardCapabilityRepository;
import app.dashboard.capability.RemoteControlCapabilityRepository;
import app.logging.LoggingInitializer;
import app.identity.capability.IdentityCapabilityRepository;
import app.consent.repository.ApplicationDataLoggingRepository;
import app.capability.metadata.CapabilityRequestMetadataProvider;
import app.policy.capability.CapabilityRepository;
import app.core.config.ConstantsConfigurationProvider;
import app.core.environment.BackendEnvironment;
import app.core.network.interceptor.DebugInterceptors;
import app.core.network.interceptor.DebugLoggingInterceptor;
import app.core.network.interceptor.HeaderInterceptor;
import app.core.schedulers.SchedulersProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.swagger.client.api.CssApi;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Abstract and made only of static members, so it is never instantiated; the factories in this
 * package call its methods directly.
 */
public abstract class ConsentModule {

  /**
   * Wraps the configuration in a new metadata provider; each call creates a separate instance.
   */
  public static final CapabilityRequestMetadataProvider provideCapabilityRequestMetadataProvider(
    ConstantsConfigurationProvider constantsConfigurationProvider
  ) {
    Intrinsics.checkParameterIsNotNull(constantsConfigurationProvider, "constantsConfigurationProvider");
    return new CapabilityRequestMetadataProvider(constantsConfigurationProvider);
  }

  /**
   * Android returns the same SharedPreferences instance for the same name within a process, so
   * repeated calls share one set of values.
   */
  public static final SharedPreferences provideSharedPreferences(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    // Renaming "ccs_data" would open a different file and leave
    // values stored earlier behind.
    SharedPreferences preferences = context.getSharedPreferences("ccs_data", Context.MODE_PRIVATE);
    Intrinsics.checkExpressionValueIsNotNull(preferences, "context.getSharedPrefere\u2026CE, Context.MODE_PRIVATE)");
    return preferences;
  }

  /**
   * Builds the interceptor from the environment's apiKey and clientId as they are at this call.
   */
  public static final HeaderInterceptor provideHeaderInterceptor(BackendEnvironment backendEnvironment) {
    Intrinsics.checkParameterIsNotNull(backendEnvironment, "backendEnvironment");
    return new HeaderInterceptor(backendEnvironment.apiKey, backendEnvironment.clientId);
  }

  /**
   * OkHttp runs application interceptors in the order they are added, so authorizationInterceptor
   * sees each request before DebugLoggingInterceptor, and the logger sees any headers it adds.
   */
  public static final OkHttpClient provideOkHttpClient(Interceptor authorizationInterceptor, DebugInterceptors debugInterceptors) {
    Intrinsics.checkParameterIsNotNull(authorizationInterceptor, "authorizationInterceptor");
    Intrinsics.checkParameterIsNotNull(debugInterceptors, "debugInterceptors");
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    clientBuilder.addInterceptor(authorizationInterceptor);
    clientBuilder.addInterceptor(new DebugLoggingInterceptor());
    return clientBuilder.build();
  }


  /**
   * A Gson with default settings and no custom type adapters or naming policy.
   */
  public static final Gson provideGson() {
    Gson gson = (new GsonBuilder()).create();
    Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder().create()");
    return gson;
  }

  /**
   * Builds a CapabilityRepository from the shared metadata-provider and CssApi pair.
   */
  public static final CapabilityRepository provideCapabilityRepository(CapabilityRequestMetadataProvider capabilityRequestMetadataProvider, CssApi capabilityApi) {
    Intrinsics.checkParameterIsNotNull(capabilityRequestMetadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    return new CapabilityRepository(capabilityRequestMetadataProvider, capabilityApi);
  }

  /**
   * Returns an IdentityCapabilityRepository built from the same metadata-provider and CssApi pair.
   */
  public static final IdentityCapabilityRepository provideCapabilityInteractor(CapabilityRequestMetadataProvider capabilityRequestMetadataProvider, CssApi capabilityApi) {
    Intrinsics.checkParameterIsNotNull(capabilityRequestMetadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    return new IdentityCapabilityRepository(capabilityRequestMetadataProvider, capabilityApi);
  }

  /**
   * Passes its five arguments unchanged to a new RemoteControlCapabilityRepository; here the
   * ConsentPreferences argument is named ccsDataRepository.
   */
  public static final RemoteControlCapabilityRepository provideCapabilityDataUseCase(
    CapabilityRequestMetadataProvider capabilityRequestMetadataProvider,
    CssApi capabilityApi,
    ConsentPreferences ccsDataRepository,
    Gson gson,
    SchedulersProvider schedulersProvider
  ) {
    Intrinsics.checkParameterIsNotNull(capabilityRequestMetadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    Intrinsics.checkParameterIsNotNull(ccsDataRepository, "ccsDataRepository");
    Intrinsics.checkParameterIsNotNull(gson, "gson");
    Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");
    return new RemoteControlCapabilityRepository(capabilityRequestMetadataProvider, capabilityApi, ccsDataRepository, gson, schedulersProvider);
  }

  /**
   * Builds a DashboardCapabilityRepository from the metadata provider, CssApi and schedulers, with
   * no further setup.
   */
  public static final DashboardCapabilityRepository provideCapabilityUseCase(
    CapabilityRequestMetadataProvider capabilityRequestMetadataProvider,
    CssApi capabilityApi,
    SchedulersProvider schedulersProvider
  ) {
    Intrinsics.checkParameterIsNotNull(capabilityRequestMetadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");
    return new DashboardCapabilityRepository(capabilityRequestMetadataProvider, capabilityApi, schedulersProvider);
  }

  /**
   * Pairs the logging repository with the schedulers in a new LoggingInitializer.
   */
  public static final LoggingInitializer provideApplicationDataLoggingInteractor(
    ApplicationDataLoggingRepository applicationDataLoggingRepository,
    SchedulersProvider schedulersProvider
  ) {
    Intrinsics.checkParameterIsNotNull(applicationDataLoggingRepository, "applicationDataLoggingRepository");
    Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");
    return new LoggingInitializer(applicationDataLoggingRepository, schedulersProvider);
  }

  public static final ConsentPreferences provideConsentPreferences(SharedPreferences sharedPreferences) {
    Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
    return new ConsentPreferences(sharedPreferences);
  }

  /**
   * The OkHttpClient passed here becomes the client of every OneCustomerApi that
   * ConsentCapabilityRepository builds, so its interceptors apply to all consent-service calls.
   */
  public static final ConsentCapabilityRepository provideConsentRepository(
    CapabilityRequestMetadataProvider capabilityRequestMetadataProvider,
    CssApi capabilityApi,
    OkHttpClient okHttpClient
  ) {
    Intrinsics.checkParameterIsNotNull(capabilityRequestMetadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
    return new ConsentCapabilityRepository(capabilityRequestMetadataProvider, capabilityApi, okHttpClient);
  }

  /**
   * Builds CssApi instances outside the regular binding; ApplicationDataLoggingRepositoryFactory
   * uses it for a custom backend environment.
   */
  public static final class CssApiProvider {
    public static final CssApi createCssApi(BackendEnvironment backendEnvironment, HeaderInterceptor headerInterceptor, DebugInterceptors debugInterceptors) {
      Intrinsics.checkParameterIsNotNull(backendEnvironment, "backendEnvironment");
      Intrinsics.checkParameterIsNotNull(headerInterceptor, "headerInterceptor");
      Intrinsics.checkParameterIsNotNull(debugInterceptors, "debugInterceptors");
      Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
      OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
      // DebugLoggingInterceptor is added before headerInterceptor, so it runs first and sees each
      // request before any headers that interceptor adds. This is the reverse of the order in
      // provideOkHttpClient.
      clientBuilder.addInterceptor(new DebugLoggingInterceptor());
      clientBuilder.addInterceptor(headerInterceptor);
      // Every call builds a new OkHttpClient, so clients made here share no connection pool or
      // cache with other clients.
      retrofitBuilder.client(clientBuilder.build());
      // Retrofit's baseUrl throws IllegalArgumentException if the environment's URL does not parse
      // or its path does not end in '/'.
      retrofitBuilder.baseUrl(backendEnvironment.baseUrl);
      retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
      retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
      CssApi service = retrofitBuilder.build().create(CssApi.class);
      Intrinsics.checkExpressionValueIsNotNull(service, "Retrofit.Builder()\n     \u2026reate(CssApi::class.java)");
      return service;
    }
  }
}
