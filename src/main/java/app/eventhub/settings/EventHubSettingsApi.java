/*
 * Builds the chain that turns the environment's settings endpoint into the fetched settings JSON,
 * with every step created from one SettingsComponent. The endpoint Single comes from the
 * component's network settings. On success the endpoint is passed to EndpointConsumer, then mapped
 * by BaseUrlMapper and SettingsApiFactory, and finally flat-mapped by SettingsFetcher into the
 * returned Single<JsonObject>.
 */
package app.eventhub.settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.core.network.interceptor.DebugInterceptors;
import app.settings.BaseUrlMapper;
import app.settings.EndpointConsumer;
import app.settings.SettingsApiFactory;
import app.settings.SettingsComponent;
import app.settings.SettingsFetcher;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/** The end of the settings graph: fetches the event hub settings from the logging endpoint. */
public final class EventHubSettingsApi {
    public final Gson gson;
    /**
     * The source of the endpoint and the shared input of each step object built in fetchSettings.
     */
    public final SettingsComponent settingsComponent;
    public final DebugInterceptors debugInterceptors;

    public EventHubSettingsApi(Gson gson, SettingsComponent settingsComponent, DebugInterceptors debugInterceptors) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(settingsComponent, "settingsComponent");
        Intrinsics.checkParameterIsNotNull(debugInterceptors, "debugInterceptors");
        this.gson = gson;
        this.settingsComponent = settingsComponent;
        this.debugInterceptors = debugInterceptors;
    }

    /** The endpoint is stored first (EndpointConsumer), then the client is built on its base URL. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Single<JsonObject> fetchSettings() {
        // The doOnSuccess, map and flatMap steps run only after the returned Single is subscribed
        // and the endpoint emits. An error from the endpoint or from any step skips the later
        // steps and goes straight to the subscriber.
        return settingsComponent.networkSettings.environment.endpoint
                .doOnSuccess(new EndpointConsumer(settingsComponent))
                .map(new BaseUrlMapper(settingsComponent))
                .map(new SettingsApiFactory(settingsComponent))
                .flatMap((Function) new SettingsFetcher(settingsComponent));
    }
}
