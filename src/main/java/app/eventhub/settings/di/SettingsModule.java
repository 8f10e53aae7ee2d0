/*
 * Holds the static provider methods that the factory classes in this package call. A core backend
 * environment and an endpoint Single become a settings-layer environment, and that environment
 * plus build config and client constants becomes NetworkSettings. NetworkSettings feeds the
 * SettingsComponent repository, which together with Gson and debug interceptors forms
 * EventHubSettingsApi. The endpoint Single comes either from cached logging settings or from a
 * capability request. Each method that takes arguments rejects nulls before doing any work, and no
 * method keeps state between calls.
 */
package app.eventhub.settings.di;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixtatix.godzilla.utils.GodzillaDateAdapter;

import app.core.config.RemoteControlBuildConfig;
import app.consent.logging.ApplicationDataLoggingSettings;
import app.consent.repository.ApplicationDataLoggingRepository;
import app.consent.repository.CapabilityRequestHandler;
import app.core.config.ConstantsConfigurationProvider;
import app.core.network.interceptor.DebugInterceptors;
import app.core.environment.BackendEnvironment;
import app.eventhub.settings.EventHubSettingsApi;
import app.logging.ApplicationDataLoggingRequestMapper;
import app.logging.LoggingInitializer;
import app.settings.NetworkSettings;
import app.settings.SettingsComponent;

import io.reactivex.Single;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class SettingsModule {

    /**
     * Wraps its three dependencies in a new EventHubSettingsApi; nothing is cached, so repeated
     * calls return distinct objects.
     */
    public static final EventHubSettingsApi provideEventHubSettingsApi(
            Gson gson, SettingsComponent eventHubSettingsApiRepository,
            DebugInterceptors debugInterceptors) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(eventHubSettingsApiRepository, "eventHubSettingsApiRepository");
        Intrinsics.checkParameterIsNotNull(debugInterceptors, "debugInterceptors");
        return new EventHubSettingsApi(gson, eventHubSettingsApiRepository,
                debugInterceptors);
    }

    /**
     * Builds a new SettingsComponent from the network settings and interceptors, also without
     * caching.
     */
    public static final SettingsComponent provideSettingsApiRepository(
            NetworkSettings networkSettings, DebugInterceptors debugInterceptors) {
        Intrinsics.checkParameterIsNotNull(networkSettings, "networkSettings");
        Intrinsics.checkParameterIsNotNull(debugInterceptors, "debugInterceptors");
        return new SettingsComponent(networkSettings, debugInterceptors);
    }

    /**
     * Resolves the logging endpoint as a Single<String>. Whether cached settings exist is checked
     * once, when this method runs, so settings that arrive later do not change a Single that has
     * already been returned.
     */
    public static final Single<String> provideApplicationDataLoggingEndpoint(
            LoggingInitializer applicationDataLoggingCapabilityModel) {
        Intrinsics.checkParameterIsNotNull(applicationDataLoggingCapabilityModel, "applicationDataLoggingCapabilityModel");
        ApplicationDataLoggingSettings settings = applicationDataLoggingCapabilityModel.applicationDataLoggingSettings;
        Single settingsSingle;
        if (settings != null) {
            // Settings already known, no request needed
            settingsSingle = Single.just(settings);
            Intrinsics.checkExpressionValueIsNotNull(settingsSingle, "Single.just(settings)");
        } else {
            ApplicationDataLoggingRepository repository =
                    applicationDataLoggingCapabilityModel.applicationDataLoggingRepository;
            // With no cached settings, a capability request is posted for the name and version
            // shown, carrying freshly created request metadata, and its result passes through
            // CapabilityRequestHandler. singleOrError then requires exactly one item: an empty
            // upstream fails with NoSuchElementException and more than one item fails with
            // IllegalArgumentException.
            Single capabilitySingle = repository.capabilityApi
                    .capabilityVersionPost("applicationdatalogging", "1.0", repository.metadataProvider.createRequestMetadata())
                    .map(new CapabilityRequestHandler(repository))
                    .singleOrError();
            Intrinsics.checkExpressionValueIsNotNull(capabilitySingle,
                    "capabilityApi.capability\u2026         .singleOrError()");
            // On success, ApplicationDataLoggingRequestMapper runs with the model as a side
            // effect; doOnSuccess passes the item downstream unchanged.
            Single storingSingle = capabilitySingle.doOnSuccess(
                    new ApplicationDataLoggingRequestMapper(applicationDataLoggingCapabilityModel));
            // subscribeOn moves the subscription, and any work done on subscribe, onto the model's
            // io scheduler. The cached branch has no such switch and emits on the subscriber's
            // thread.
            settingsSingle = storingSingle.subscribeOn(applicationDataLoggingCapabilityModel.schedulersProvider.io());
            Intrinsics.checkExpressionValueIsNotNull(settingsSingle,
                    "applicationDataLoggingRe\u2026(schedulersProvider.io())");
        }
        // Both branches end in the same mapping to endpointUrl, so the result is Single<String>
        // either way. A null URL would make the Single fail, because RxJava 2 map rejects null
        // results.
        Single endpointSingle = settingsSingle.map(EndpointUrlMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(endpointSingle,
                "applicationDataLoggingCa\u2026  .map { it.endpointUrl }");
        return endpointSingle;
    }

    /**
     * Translates the core environment into the settings-layer environment and passes the endpoint
     * Single to every variant. Staging becomes DevelopmentEnvironment, Test becomes
     * TestEnvironment, Static becomes ProductionEnvironment, and Custom becomes IpEnvironment
     * carrying its customUrl.
     */
    public static final app.settings.BackendEnvironment provideBackendSettings(
            BackendEnvironment backendEnvironment, Single<String> settingsApiEndpoint) {
        Intrinsics.checkParameterIsNotNull(backendEnvironment, "backendEnvironment");
        Intrinsics.checkParameterIsNotNull(settingsApiEndpoint, "settingsApiEndpoint");
        app.settings.BackendEnvironment godzillaBackendEnvironment;
        if (backendEnvironment instanceof BackendEnvironment.StagingBackendEnvironment) {
            godzillaBackendEnvironment = new app.settings.BackendEnvironment.DevelopmentEnvironment(settingsApiEndpoint);
        } else if (backendEnvironment instanceof BackendEnvironment.TestBackendEnvironment) {
            godzillaBackendEnvironment = new app.settings.BackendEnvironment.TestEnvironment(settingsApiEndpoint);
        } else if (backendEnvironment instanceof BackendEnvironment.StaticBackendEnvironment) {
            godzillaBackendEnvironment = new app.settings.BackendEnvironment.ProductionEnvironment(settingsApiEndpoint);
        } else {
            // Any other subtype throws NoWhenBranchMatchedException, so a new core environment
            // kind needs its own branch here.
            if (!(backendEnvironment instanceof BackendEnvironment.CustomBackendEnvironment)) {
                throw new NoWhenBranchMatchedException();
            }
            godzillaBackendEnvironment = new app.settings.BackendEnvironment.IpEnvironment(settingsApiEndpoint,
                    ((BackendEnvironment.CustomBackendEnvironment) backendEnvironment).customUrl);
        }
        return godzillaBackendEnvironment;
    }

    /**
     * Builds NetworkSettings from the environment, the client name and version from the constants,
     * and the application ID from the build config, in that argument order.
     */
    public static final NetworkSettings provideNetworkSettings(
            app.settings.BackendEnvironment godzillaBackendEnvironment,
            RemoteControlBuildConfig remoteControlBuildConfig,
            ConstantsConfigurationProvider constantsConfigurationProvider) {
        Intrinsics.checkParameterIsNotNull(godzillaBackendEnvironment, "godzillaBackendEnvironment");
        Intrinsics.checkParameterIsNotNull(remoteControlBuildConfig, "remoteControlBuildConfig");
        Intrinsics.checkParameterIsNotNull(constantsConfigurationProvider, "constantsConfigurationProvider");
        return new NetworkSettings(godzillaBackendEnvironment, constantsConfigurationProvider.clientName,
                constantsConfigurationProvider.clientVersion, remoteControlBuildConfig.getApplicationId());
    }

    public static final Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // UPPER_CAMEL_CASE maps a Java field such as endpointUrl to the JSON key EndpointUrl, so
        // JSON read or written with this Gson must use that casing.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        // Date values go through the registered adapter instead of Gson's default date handling.
        gsonBuilder.registerTypeAdapter(Date.class, new GodzillaDateAdapter());
        Gson gson = gsonBuilder.create();
        Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n          \u2026())\n            .create()");
        return gson;
    }
}
