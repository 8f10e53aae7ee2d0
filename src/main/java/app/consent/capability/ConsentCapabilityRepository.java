/*
 * Resolves a OneCustomerApi client for the consent service. On first use it posts a capability
 * request for "consent" version "1.0" through CssApi, maps the reply to ConsentCapabilitySettings,
 * and builds a Retrofit client on the returned service URL with the injected OkHttpClient. That
 * client is stored in oneCustomerApi, and later calls reuse it instead of hitting the network.
 */
package app.consent.capability;

import app.consent.model.ConsentCapabilitySettings;
import app.capability.metadata.CapabilityRequestMetadataProvider;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.swagger.client.api.CssApi;
import io.swagger.client.api.OneCustomerApi;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConsentCapabilityRepository {

  public final CssApi capabilityApi;
  public final CapabilityRequestMetadataProvider capabilityRequestMetadataProvider;
  public final OkHttpClient consentApiClient;
  /**
   * Stays null until a fetch succeeds and is written from the Rx success callback;
   * fetchOneCustomerApi checks it when called, not when its Single is subscribed.
   */
  public OneCustomerApi oneCustomerApi;


  public ConsentCapabilityRepository(
    CapabilityRequestMetadataProvider capabilityRequestMetadataProvider,
    CssApi capabilityApi,
    OkHttpClient consentApiClient
  ) {
    Intrinsics.checkParameterIsNotNull(capabilityRequestMetadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    Intrinsics.checkParameterIsNotNull(consentApiClient, "consentApiClient");
    this.capabilityRequestMetadataProvider = capabilityRequestMetadataProvider;
    this.capabilityApi = capabilityApi;
    this.consentApiClient = consentApiClient;
  }

  public final Single<OneCustomerApi> fetchOneCustomerApi() {
    // Reuse the client once the consent service URL has been resolved
    OneCustomerApi cachedApi = oneCustomerApi;
    Single single;
    if (cachedApi != null) {
      single = Single.just(cachedApi);
      Intrinsics.checkExpressionValueIsNotNull(single, "Single.just(oneCustomerApi)");
    } else {
      // singleOrError fails with NoSuchElementException if the call emits nothing and with
      // IllegalArgumentException if it emits more than one item, so exactly one settings value
      // reaches the next map.
      single = capabilityApi.capabilityVersionPost(
        "consent",
        "1.0",
        capabilityRequestMetadataProvider.createRequestMetadata()
      ).map(new ConsentServiceUrlMapper(this))
        .singleOrError();
      Intrinsics.checkExpressionValueIsNotNull(single, "capabilityApi.capability\u2026         .singleOrError()");
      // Until a subscription succeeds, every new call repeats the capability request, and so does
      // every re-subscription of a Single returned earlier; the first success fills the cache.
      single = single
        .map(new Function() {

          @Override
          public Object apply(Object value) {
            ConsentCapabilitySettings settings = (ConsentCapabilitySettings) value;
            Intrinsics.checkParameterIsNotNull(settings, "it");
            return retrofitApi(settings.consentServiceUrl);
          }
        })
        .doOnSuccess(new Consumer() {
          @Override
          public void accept(Object value) {
            oneCustomerApi = (OneCustomerApi) value;
          }
        });
      Intrinsics.checkExpressionValueIsNotNull(single, "retrieveSettings()\n     \u2026his.oneCustomerApi = it }");
    }

    return single;
  }

  /**
   * Builds a client bound to consentServiceUrl that uses Gson conversion and RxJava2 call
   * adaptation, and sends its calls through consentApiClient.
   */
  private final OneCustomerApi retrofitApi(String consentServiceUrl) {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.client(this.consentApiClient);
    // An empty consentServiceUrl is replaced by a fixed placeholder address; any other URL goes
    // through UrlExtensions.ensureTrailingSlash first, because Retrofit's baseUrl throws unless
    // the URL parses and its path ends in '/'.
    builder.baseUrl(consentServiceUrl.length() == 0 ? "https://emit-error/" : app.dashboard.capability.UrlExtensions.ensureTrailingSlash(consentServiceUrl));
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    builder.addConverterFactory(GsonConverterFactory.create());
    OneCustomerApi api = builder.build().create(OneCustomerApi.class);
    Intrinsics.checkExpressionValueIsNotNull(api, "Retrofit.Builder()\n     \u2026eCustomerApi::class.java)");
    return api;
  }
}
