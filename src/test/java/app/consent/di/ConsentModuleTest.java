/*
 * Robolectric tests that wire ConsentModule's providers and factories against a local
 * MockWebServer. They check the requests sent and how each capability repository maps the returned
 * data. Each test queues canned replies wrapped in a data object, builds the component under test,
 * and reads recorded requests back in arrival order. A CssApi built in setUp against the server
 * root is shared wherever a test builds no client of its own. A trampoline scheduler keeps Rx work
 * on the test thread, so blockingGet sees results immediately.
 */
package app.consent.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.util.Collections;

import javax.inject.Provider;

import app.capability.metadata.CapabilityRequestMetadataProvider;
import app.consent.capability.ConsentCapabilityRepository;
import app.consent.repository.ApplicationDataLoggingRepository;
import app.core.config.ConstantsConfigurationProvider;
import app.core.environment.BackendEnvironment;
import app.core.network.interceptor.DebugInterceptors;
import app.core.schedulers.SchedulersProvider;
import app.dashboard.capability.DashboardCapabilityRepository;
import app.dashboard.capability.RemoteControlCapabilityRepository;
import app.dashboard.model.DashboardModel;
import app.identity.IdentitySettings;
import app.identity.ThirdPartyAuthorization;
import app.identity.capability.IdentityCapabilityRepository;
import app.policy.capability.CapabilityRepository;
import app.policy.model.PolicyCapabilityModel;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.api.CssApi;
import io.swagger.client.api.OneCustomerApi;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;

/**
 * Robolectric supplies the Application whose SharedPreferences two tests read and write.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ConsentModuleTest {
    /**
     * Passed wherever debug interceptors are required; it is constructed from an empty list.
     */
    private static final DebugInterceptors NO_DEBUG = new DebugInterceptors(Collections.emptyList());
    /**
     * A method reference to Schedulers.trampoline, which only compiles if SchedulersProvider has a
     * single abstract method. Work scheduled through it runs on the calling thread.
     */
    private static final SchedulersProvider TRAMPOLINE = Schedulers::trampoline;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server and
     * queued replies never carry over.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The first two constants reappear as applicationId and applicationVersion in the posted body
     * that is checked below.
     */
    private final Provider<CapabilityRequestMetadataProvider> metadata = new CapabilityRequestMetadataProviderFactory(
            () -> new ConstantsConfigurationProvider("app.id", "1.2.3", "client", "4.5"));
    private BackendEnvironment env;
    private CssApi cssApi;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free loopback port, which server.url and getPort then
        // report.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // API key "key" and client id "client-1" are the values the header assertions expect.
        env = new BackendEnvironment.StaticBackendEnvironment(server.url("/").toString(), "key", "client-1");
        cssApi = ConsentModule.CssApiProvider.createCssApi(env, ConsentModule.provideHeaderInterceptor(env), NO_DEBUG);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps the fragment in a data object and turns every single quote into a double quote, so
     * values must not contain an apostrophe. For example, "{}" queues {"data":{}}.
     */
    private void respond(String data) {
        server.enqueue(new MockResponse().setBody(("{'data':" + data + "}").replace('\'', '"')));
    }

    /**
     * Only the environment varies. The API provider returns the shared client, which the factory
     * may reuse or replace.
     */
    private ApplicationDataLoggingRepository loggingRepository(BackendEnvironment environment) {
        return (ApplicationDataLoggingRepository) new ApplicationDataLoggingRepositoryFactory(metadata,
                () -> environment, () -> cssApi, () -> NO_DEBUG).get();
    }

    /**
     * Sends one applicationdatalogging 1.0 request with fresh metadata and waits for the reply.
     * takeRequest then returns the oldest recorded request, so each call consumes one queued
     * reply.
     */
    private RecordedRequest post(ApplicationDataLoggingRepository repository) throws Exception {
        repository.capabilityApi.capabilityVersionPost("applicationdatalogging", "1.0",
                repository.metadataProvider.createRequestMetadata()).blockingFirst();
        return server.takeRequest();
    }

    @Test
    public void capabilityRequestsCarryTheMetadataAndTheEnvironmentsHeaders() throws Exception {
        // Two replies are queued because the test posts twice, once for each repository.
        respond("{}");
        respond("{}");
        ApplicationDataLoggingRepository repository = loggingRepository(env);
        // For a static environment, the factory reuses the injected client instead of building a
        // new one.
        assertSame(cssApi, repository.capabilityApi);
        RecordedRequest request = post(repository);
        assertEquals("POST /applicationdatalogging/1.0 HTTP/1.1", request.getRequestLine());
        assertEquals("key", request.getHeader("X-ApiKey"));
        assertEquals("client-1", request.getHeader("X-ClientId"));
        // The bodies are compared as parsed JSON, so key order and spacing do not matter.
        // Platform, module and system are not among the constants passed in.
        assertEquals(JsonParser.parseString("{'platform':'mobile','module':'mobile','system':'android',"
                        + "'applicationId':'app.id','applicationVersion':'1.2.3'}"),
                JsonParser.parseString(request.getBody().readUtf8()));

        // A custom environment gets its own client at host:port, sending its API key only
        repository = loggingRepository(new BackendEnvironment.CustomBackendEnvironment(
                "127.0.0.1:" + server.getPort(), "custom-key", "custom-client"));
        assertNotSame(cssApi, repository.capabilityApi);
        // The host:port string has no scheme, yet the request still reaches the mock server.
        request = post(repository);
        assertEquals("custom-key", request.getHeader("X-ApiKey"));
        // The header is absent altogether, not sent empty.
        assertNull(request.getHeader("X-ClientId"));
    }

    @Test
    public void consentClientIsCachedOnlyAfterSuccess() throws Exception {
        // The first reply is a 500, so the first fetch fails with Retrofit's HttpException.
        server.enqueue(new MockResponse().setResponseCode(500));
        // The second reply points the consent service at this same server under /oc, as an
        // absolute URL.
        respond("{'consentServiceUrl':'" + server.url("/oc") + "'}");
        // The interceptor forwards every request unchanged.
        ConsentCapabilityRepository repository = ConsentModule.provideConsentRepository(metadata.get(), cssApi,
                ConsentModule.provideOkHttpClient(chain -> chain.proceed(chain.request()), NO_DEBUG));
        repository.fetchOneCustomerApi().test().assertError(HttpException.class);
        // A failed fetch must leave nothing cached, so the next call makes a new request.
        assertNull(repository.oneCustomerApi);
        OneCustomerApi api = repository.fetchOneCustomerApi().blockingGet();
        // The second fetch succeeds and caches the client; the third returns that same instance.
        assertSame(api, repository.fetchOneCustomerApi().blockingGet());
        // Exactly two requests were made, one failed and one successful, so the cached third call
        // never reached the server.
        assertEquals(2, server.getRequestCount());
        // This is the earliest recorded request, the failed first call.
        assertEquals("/consent/1.0", server.takeRequest().getPath());

        Application context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the read by file name on the next line sees the value.
        // This shows the provider uses the private ccs_data file.
        ConsentModule.provideSharedPreferences(context).edit().putString("k", "v").commit();
        assertEquals("v", context.getSharedPreferences("ccs_data", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void consentUrlEmptyGetsThePlaceholderAndMissingFails() {
        // The first reply has an empty URL and the second has no URL key; each repository below
        // consumes one of them in turn.
        respond("{'consentServiceUrl':''}");
        respond("{}");
        ConsentCapabilityRepository repository = ConsentModule.provideConsentRepository(metadata.get(), cssApi,
                ConsentModule.provideOkHttpClient(chain -> chain.proceed(chain.request()), NO_DEBUG));
        // An empty URL does not fail: exactly one OneCustomerApi is emitted.
        repository.fetchOneCustomerApi().test().assertValueCount(1);
        // A new repository is built so the missing-URL reply is actually requested, not skipped by
        // the first repository's cached client.
        repository = ConsentModule.provideConsentRepository(metadata.get(), cssApi,
                ConsentModule.provideOkHttpClient(chain -> chain.proceed(chain.request()), NO_DEBUG));
        // A missing URL surfaces as NullPointerException and, as with the HTTP failure, nothing is
        // cached.
        repository.fetchOneCustomerApi().test().assertError(NullPointerException.class);
        assertNull(repository.oneCustomerApi);
    }

    @Test
    public void dashboardSlashesUrlsAndDefaultsMissingValues() throws Exception {
        // The dashboard URL lacks a trailing slash, while the notification URL already has one.
        respond("{'dashboard':'https://d/x','satisfactoryRatingQuestionnaireId':'q1','notification':'https://n/',"
                + "'isVelnoMexEnabled':true}");
        // Empty data exercises the defaults.
        respond("{}");
        DashboardCapabilityRepository dashboard = (DashboardCapabilityRepository) new CapabilityUseCaseFactory(
                metadata, () -> cssApi, () -> TRAMPOLINE).get();
        // Tracing the values: the dashboard URL gains a trailing slash, the notification URL keeps
        // its single slash, and the id and flag pass through unchanged.
        assertEquals(new DashboardModel("https://d/x/", "q1", "https://n/", true), dashboard.fetchDashboard().blockingGet());
        // When values are missing, both URLs default to "/", the questionnaire id to an empty
        // string and the flag to false.
        assertEquals(new DashboardModel("/", "", "/", false), dashboard.fetchDashboard().blockingGet());
        // Only the first request is inspected; both calls post to hcpdashboard 1.0.
        assertEquals("/hcpdashboard/1.0", server.takeRequest().getPath());
    }

    @Test
    public void remoteControlSettingsAreRequestedPerSubscription() throws Exception {
        // Three identical replies are queued because each of the three fetches below subscribes
        // separately and makes its own request.
        for (int i = 0; i < 3; i++) {
            respond("{'marketingPolicyVersion':'m2','privacyPolicyVersion':'p3','privacyPolicyUrl':'https://p/'}");
        }
        // The consent preferences are backed by the Robolectric application's SharedPreferences,
        // and Gson comes from the module.
        RemoteControlCapabilityRepository remoteControl = (RemoteControlCapabilityRepository)
                new CapabilityDataUseCaseFactory(metadata, () -> cssApi,
                        () -> ConsentModule.provideConsentPreferences(
                                ConsentModule.provideSharedPreferences(RuntimeEnvironment.getApplication())),
                        ConsentModule::provideGson, () -> TRAMPOLINE).get();
        assertEquals("https://p/", remoteControl.fetchRemoteControlSettings().blockingGet().privacyPolicyUrl);
        assertEquals("m2", remoteControl.getMarketingPolicyVersion().blockingGet());
        assertEquals("p3", remoteControl.getPrivacyPolicyVersion().blockingGet());
        // Three requests show that the two version getters do not reuse the settings fetched just
        // before them.
        assertEquals(3, server.getRequestCount());
        assertEquals("/remotecontrol/1.0", server.takeRequest().getPath());
    }

    @Test
    public void identityReadsItsSectionsAndFailsWithoutPolicies() throws Exception {
        // These identity fields are shared by the replies below. The replies add third-party
        // authorizers, leave them out, and finally keep only the client and tenant.
        String identity = "'client_id':'c','tenant_name':'t','configuration_endpoint_template':'b2c',"
                + "'default_proxy_application_name':'proxy','application_scope_template':'scope',"
                + "'policies':{'sign_in':'si','sign_up':'su','password_reset':'pr'},"
                + "'create_account_flow':{'onecustomer_api_endpoint_base':'ocb',"
                + "'external_redirects':{'create_account':'ca','reset_password':'rp'}}";
        respond("{" + identity + ",'third_party_authorization':{'apple_authorizer':'a','facebook_authorizer':'f',"
                + "'google_authorizer':'g'}}");
        respond("{" + identity + "}");
        respond("{'client_id':'c','tenant_name':'t'}");
        IdentityCapabilityRepository repository = ConsentModule.provideCapabilityInteractor(metadata.get(), cssApi);
        // The constructor order differs from the JSON order, with policies and account-flow values
        // interleaved. For example, "proxy" sits seventh, after the three policies.
        assertEquals(new IdentitySettings("c", "t", "b2c", "si", "su", "pr", "proxy", "ocb", "scope", "ca", "rp",
                new ThirdPartyAuthorization("a", "f", "g")), repository.fetchIdentity().blockingGet());
        // Without the authorizer section an object is still returned, with all three authorizers
        // null.
        assertEquals(new ThirdPartyAuthorization(null, null, null),
                repository.fetchIdentity().blockingGet().thirdPartyAuthorization);
        // Missing policies and other sections fail with NullPointerException instead of falling
        // back to defaults.
        repository.fetchIdentity().test().assertError(NullPointerException.class);
        assertEquals("/identity/1.0", server.takeRequest().getPath());
    }

    @Test
    public void policyMapsApiAndLinkSections() throws Exception {
        // The three replies cover full sections, an empty api object with a partial link section,
        // and no sections at all.
        respond("{'api':{'endpoint':'https://api'},'ifttt':{'channel_link':'c','read_more_link':'r'}}");
        respond("{'api':{},'ifttt':{'channel_link':'c'}}");
        respond("{}");
        CapabilityRepository repository = ConsentModule.provideCapabilityRepository(metadata.get(), cssApi);
        assertEquals(new PolicyCapabilityModel("https://api", "c", "r"), repository.fetchPolicy().blockingGet());
        // An api object that is present but empty gives an empty endpoint, while a missing
        // read-more link gives null.
        assertEquals(new PolicyCapabilityModel("", "c", null), repository.fetchPolicy().blockingGet());
        // When both sections are missing, all three values are null.
        assertEquals(new PolicyCapabilityModel(null, null, null), repository.fetchPolicy().blockingGet());
        assertEquals("/policy/1.0", server.takeRequest().getPath());
    }
}
