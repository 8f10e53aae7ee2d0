/*
 * JUnit tests, without Robolectric, for the settings dependency graph. They cover the logging
 * capability lookup that yields the settings endpoint, the network settings and headers chosen for
 * each backend environment, the settings API client, and the Gson used for event entities. Helpers
 * assemble the factories by hand with lambda providers pointed at a local MockWebServer. Replies
 * are queued in request order, the endpoint lookup first and the settings call second.
 */
package app.eventhub.settings.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.inject.Provider;

import app.consent.di.ApplicationDataLoggingInteractorFactory;
import app.consent.di.ApplicationDataLoggingRepositoryFactory;
import app.consent.di.CapabilityRequestMetadataProviderFactory;
import app.consent.di.ConsentModule;
import app.consent.logging.ApplicationDataLoggingSettings;
import app.core.config.ConstantsConfigurationProvider;
import app.core.config.RemoteControlBuildConfig;
import app.core.environment.BackendEnvironment;
import app.core.network.interceptor.DebugInterceptors;
import app.core.schedulers.SchedulersProvider;
import app.eventhub.settings.EventHubSettingsApi;
import app.eventhub.storage.GodzillaEventDatabaseEntity;
import app.logging.LoggingInitializer;
import app.settings.NetworkSettings;
import app.settings.SettingsApiFactory;
import app.settings.SettingsComponent;
import app.settings.SettingsFetcher;
import com.ixtatix.domain.GodzillaEventPriority;
import com.ixtatix.godzilla.events.GodzillaEventType;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.UninitializedPropertyAccessException;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class SettingsModuleTest {
    /**
     * The endpoint returned by the canned capability reply; the tests compare it with what the
     * logging initializer stores.
     */
    private static final String ENDPOINT = "https://godzilla.invalid/api/v1/settings";
    private static final DebugInterceptors NO_DEBUG = new DebugInterceptors(Collections.emptyList());
    /**
     * Its third and fourth values reappear as ApplicationName and ApplicationVersion in the
     * settings body.
     */
    private static final ConstantsConfigurationProvider CONFIG =
            new ConstantsConfigurationProvider("app.id", "1.2.3", "client", "4.5");
    /**
     * Its id reappears as ApplicationInstallationId in the posted body.
     */
    private static final RemoteControlBuildConfig BUILD = new RemoteControlBuildConfig("build.id", false);
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * This helper does not wrap the body in a data object, so each reply spells out its own
     * structure. Single quotes become double quotes.
     */
    private void respond(String body) {
        server.enqueue(new MockResponse().setBody(body.replace('\'', '"')));
    }

    /**
     * Builds the logging initializer over a fresh CssApi for the given environment, with
     * trampoline scheduling so Rx work stays on the test thread.
     */
    private LoggingInitializer loggingFor(BackendEnvironment env) {
        Provider<SchedulersProvider> schedulers = () -> Schedulers::trampoline;
        return (LoggingInitializer) new ApplicationDataLoggingInteractorFactory(new ApplicationDataLoggingRepositoryFactory(
                new CapabilityRequestMetadataProviderFactory(() -> CONFIG), () -> env,
                () -> ConsentModule.CssApiProvider.createCssApi(env, ConsentModule.provideHeaderInterceptor(env), NO_DEBUG),
                () -> NO_DEBUG), schedulers).get();
    }

    /**
     * Backend settings take the environment and an endpoint source that asks the logging
     * initializer. Network settings then add the build and constants configs, and the API
     * repository and Gson complete the settings API.
     */
    private EventHubSettingsApi settingsApiFor(BackendEnvironment env, LoggingInitializer logging) {
        Provider<app.settings.BackendEnvironment> backend =
                new BackendSettingsFactory(() -> env, new EndpointUrlFactory(() -> logging));
        Provider<NetworkSettings> network = new NetworkSettingsFactory(backend, () -> BUILD, () -> CONFIG);
        return (EventHubSettingsApi) new EventHubSettingsApiFactory(GsonFactory.INSTANCE,
                new SettingsApiRepositoryFactory(network, () -> NO_DEBUG), () -> NO_DEBUG).get();
    }

    @Test
    public void loggingEndpointIsResolvedOnceAndKept() throws Exception {
        respond("{'data':{'endpointUrl':'" + ENDPOINT + "'}}");
        LoggingInitializer logging = loggingFor(
                new BackendEnvironment.StaticBackendEnvironment(server.url("/").toString(), "k", "c"));
        Provider<Single<String>> endpoint = new EndpointUrlFactory(() -> logging);
        assertEquals(ENDPOINT, endpoint.get().blockingGet());
        // The first read stores the endpoint on the initializer as its logging settings.
        assertEquals(new ApplicationDataLoggingSettings(ENDPOINT), logging.applicationDataLoggingSettings);
        assertEquals(ENDPOINT, endpoint.get().blockingGet());
        // There is one request despite two reads, so the second read was served from the stored
        // settings.
        assertEquals(1, server.getRequestCount());
        assertEquals("/applicationdatalogging/1.0", server.takeRequest().getPath());
    }

    @Test
    public void failedEndpointLookupIsNotKept() {
        // The data object has no endpointUrl.
        respond("{'data':{}}");
        LoggingInitializer logging = loggingFor(
                new BackendEnvironment.StaticBackendEnvironment(server.url("/").toString(), "k", "c"));
        Single<String> endpoint = (Single<String>) new EndpointUrlFactory(() -> logging).get();
        endpoint.test().assertError(NullPointerException.class);
        // After the failure, the initializer holds no settings.
        assertNull(logging.applicationDataLoggingSettings);
    }

    @Test
    public void settingsAreFetchedOverHttpFromACustomEnvironmentsHost() throws Exception {
        respond("{'data':{'endpointUrl':'" + ENDPOINT + "'}}");
        // The second reply is the settings payload itself, not wrapped in data.
        respond("{'Interval':5}");
        BackendEnvironment custom = new BackendEnvironment.CustomBackendEnvironment(
                "127.0.0.1:" + server.getPort(), "k", "c");
        // The fetch first resolves the endpoint through the capability lookup and then posts to
        // it; both requests reach this server.
        JsonObject settings = settingsApiFor(custom, loggingFor(custom)).fetchSettings().blockingGet();
        assertEquals(5, settings.get("Interval").getAsInt());
        // Discards the capability lookup, so the next take returns the settings POST.
        server.takeRequest();
        RecordedRequest request = server.takeRequest();
        // The endpoint's path is kept and gains a trailing slash, but the host is the custom
        // environment's, which is why the request lands on the mock server.
        assertEquals("POST /api/v1/settings/ HTTP/1.1", request.getRequestLine());
        // A custom environment sends the development token and a test identifier header.
        assertEquals("DEVELOPMENT_AUTHORIZATION_TOKEN", request.getHeader("X-AuthorizationToken"));
        assertEquals("test", request.getHeader("X-TestIdentifier"));
        // The body is built from the CONFIG and BUILD values and compared as parsed JSON.
        assertEquals(JsonParser.parseString("{'ApplicationName':'client','ApplicationVersion':'4.5',"
                + "'ApplicationInstallationId':'build.id'}".replace('\'', '"')),
                JsonParser.parseString(request.getBody().readUtf8()));
    }

    @Test
    public void otherEnvironmentsUseTheEndpointsOwnHostAndTheirToken() throws Exception {
        // The endpoint itself points at the mock server, because a static environment uses the
        // endpoint's own host.
        respond("{'data':{'endpointUrl':'" + server.url("/events/settings") + "'}}");
        respond("{}");
        BackendEnvironment env = new BackendEnvironment.StaticBackendEnvironment(server.url("/").toString(), "k", "c");
        settingsApiFor(env, loggingFor(env)).fetchSettings().blockingGet();
        server.takeRequest();
        RecordedRequest request = server.takeRequest();
        // The path gains a trailing slash, as it does for the custom environment.
        assertEquals("/events/settings/", request.getPath());
        assertEquals("PRODUCTION_AUTHORIZATION_TOKEN", request.getHeader("X-AuthorizationToken"));
        // A static environment sends the production token and no test identifier.
        assertNull(request.getHeader("X-TestIdentifier"));

        // Staging and test environments are checked through their network settings alone, without
        // sending any request.
        assertEquals("DEVELOPMENT_AUTHORIZATION_TOKEN", networkSettings(new BackendEnvironment.StagingBackendEnvironment(
                "https://s/", "k", "c")).headers.get("X-AuthorizationToken"));
        Map<String, String> test = networkSettings(
                new BackendEnvironment.TestBackendEnvironment("https://t/", "k", "c")).headers;
        assertEquals("TEST_AUTHORIZATION_TOKEN", test.get("X-AuthorizationToken"));
        assertEquals("test", test.get("X-TestIdentifier"));
    }

    private static NetworkSettings networkSettings(BackendEnvironment env) {
        // Single.never is used as the endpoint source, so these settings are built without any
        // endpoint ever arriving.
        return SettingsModule.provideNetworkSettings(SettingsModule.provideBackendSettings(env, Single.never()),
                BUILD, CONFIG);
    }

    @Test
    public void fetchBeforeTheEndpointIsStoredFails() {
        SettingsComponent component = SettingsModule.provideSettingsApiRepository(
                networkSettings(new BackendEnvironment.StaticBackendEnvironment("https://s/", "k", "c")), NO_DEBUG);
        // The call chain throws Kotlin's UninitializedPropertyAccessException directly instead of
        // returning a failing Single.
        assertThrows(UninitializedPropertyAccessException.class, () -> new SettingsFetcher(component)
                .apply(new SettingsApiFactory(component).apply(server.url("/").toString())));
    }

    @Test
    public void settingsGsonWritesUpperCamelKeysAndUtcDates() {
        Gson gson = (Gson) GsonFactory.INSTANCE.get();
        // A fixed instant that includes milliseconds, so the check covers the fraction of a
        // second.
        Date date = new Date(1580472000123L);
        // Only the leading fields are set; the trailing optional ones are null.
        JsonObject json = gson.toJsonTree(new GodzillaEventDatabaseEntity("id", "name", date, 1, GodzillaEventType.USAGE,
                GodzillaEventPriority.HIGH, "1", "2", "app", "3", "android", "inst", "brand", "market",
                null, null, null, null, null, null, null, null)).getAsJsonObject();
        // Keys are written in upper camel case, with the second constructor value appearing under
        // EventName.
        assertEquals("name", json.get("EventName").getAsString());
        // Dates are written as UTC ISO strings with milliseconds and a Z suffix.
        assertEquals("2020-01-31T12:00:00.123Z", json.get("EventOccurredAt").getAsString());
        // Parsing the string back must give an equal Date, so no precision is lost in the round
        // trip.
        assertEquals(date, gson.fromJson(json.get("EventOccurredAt"), Date.class));
    }
}
