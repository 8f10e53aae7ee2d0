/*
 * Builds the app's shared services by hand and keeps each one as a property. Most are lazy, so
 * each is built once on first read and then shared. The backend environment, metadata provider and
 * consent API feed both the capability repository and the event hub settings chain. MainActivity
 * reads the network model, the capability repository and the build config from here.
 */
package com.philips.hearlink

import android.app.Application
import app.capability.metadata.CapabilityRequestMetadataProvider
import app.consent.di.ApplicationDataLoggingInteractorFactory
import app.consent.di.ApplicationDataLoggingRepositoryFactory
import app.consent.di.CapabilityDataUseCaseFactory
import app.consent.di.CapabilityRequestMetadataProviderFactory
import app.consent.di.ConsentModule
import app.consent.repository.ApplicationDataLoggingRepository
import app.core.config.ConstantsConfigurationProvider
import app.core.config.RemoteControlBuildConfig
import app.core.environment.BackendEnvironment
import app.core.network.interceptor.DebugInterceptors
import app.core.schedulers.SchedulersProvider
import app.dashboard.capability.RemoteControlCapabilityRepository
import app.eventhub.settings.EventHubSettingsApi
import app.eventhub.settings.di.BackendSettingsFactory
import app.eventhub.settings.di.EndpointUrlFactory
import app.eventhub.settings.di.EventHubSettingsApiFactory
import app.eventhub.settings.di.GsonFactory
import app.eventhub.settings.di.NetworkSettingsFactory
import app.eventhub.settings.di.SettingsApiRepositoryFactory
import app.logging.LoggingInitializer
import app.settings.NetworkSettings
import app.settings.SettingsComponent
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.model.NetworkChangeModel

/**
 * The app's object graph, built through the module providers and factories as Dagger's generated
 * component would. It is built on first use, after the settings can be read.
 */
class RemoteControlApplication : Application() {

    /**
     * Lazy, like the other properties that read resources or preferences: property initialisers
     * run in the constructor, before the base context is attached, so reading resources there
     * would fail.
     */
    val remoteControlBuildConfig by lazy { RemoteControlBuildConfig(packageName, resources.getBoolean(R.bool.ce_mark_enabled)) }

    /**
     * Built eagerly because it needs no context; its lambda returns the io scheduler.
     */
    val schedulersProvider = SchedulersProvider { Schedulers.io() }

    val networkChangeModel by lazy { NetworkChangeModel(this) }

    /** The capability service's host:port, a setting: the "settings" preferences override the resource. */
    val backendEnvironment: BackendEnvironment by lazy {
        // The stored address is used when the key exists, otherwise the resource default. Because
        // this runs once, a changed preference only takes effect in a new process.
        val address = getSharedPreferences(SETTINGS, MODE_PRIVATE)
            .getString(CAPABILITY_SERVICE_ADDRESS, getString(R.string.capability_service_address))!!
        BackendEnvironment.CustomBackendEnvironment(
            address,
            getString(R.string.capability_service_api_key),
            getString(R.string.capability_service_client_id)
        )
    }

    /**
     * An empty interceptor list, shared by every client built below.
     */
    private val debugInterceptors = DebugInterceptors(emptyList())

    private val metadataProvider by lazy {
        val constants = ConstantsConfigurationProvider(packageName, VERSION, getString(R.string.app_name), VERSION)
        // The factory's get() returns a general type, so the cast is needed; a wrong type would
        // throw ClassCastException on first read.
        CapabilityRequestMetadataProviderFactory { constants }.get() as CapabilityRequestMetadataProvider
    }

    private val cssApi by lazy {
        // The consent API gets the backend environment both directly and through the header
        // interceptor built from it.
        ConsentModule.CssApiProvider.createCssApi(
            backendEnvironment,
            ConsentModule.provideHeaderInterceptor(backendEnvironment),
            debugInterceptors
        )
    }

    val remoteControlCapabilityRepository by lazy {
        // Built once, outside the lambdas, so the preferences provider always hands out the same
        // instance, whereas the Gson lambda calls provideGson() on every use.
        val preferences = ConsentModule.provideConsentPreferences(ConsentModule.provideSharedPreferences(this))
        CapabilityDataUseCaseFactory(
            { metadataProvider },
            { cssApi },
            { preferences },
            { ConsentModule.provideGson() },
            { schedulersProvider }
        ).get() as RemoteControlCapabilityRepository
    }

    /** The settings graph: logging endpoint -> backend settings -> network settings -> settings API. */
    val eventHubSettingsApi by lazy {
        // The data-logging repository is the first link, and each following factory receives the
        // one before it through a provider lambda.
        val repository = ApplicationDataLoggingRepositoryFactory(
            { metadataProvider },
            { backendEnvironment },
            { cssApi },
            { debugInterceptors }
        ).get() as ApplicationDataLoggingRepository
        val loggingInitializer =
            ApplicationDataLoggingInteractorFactory({ repository }, { schedulersProvider }).get() as LoggingInitializer
        // The suppression is needed because the cast can only check Single at runtime, not its
        // String type argument.
        @Suppress("UNCHECKED_CAST")
        val endpoint = EndpointUrlFactory { loggingInitializer }.get() as Single<String>
        // Fully qualified because the imported BackendEnvironment is a different type from this
        // one.
        val backendSettings = BackendSettingsFactory({ backendEnvironment }, { endpoint }).get() as app.settings.BackendEnvironment
        val networkSettings = NetworkSettingsFactory(
            { backendSettings },
            { remoteControlBuildConfig },
            { metadataProvider.constantsConfigurationProvider }
        ).get() as NetworkSettings
        val settingsComponent = SettingsApiRepositoryFactory({ networkSettings }, { debugInterceptors }).get() as SettingsComponent
        // The last link takes Gson from the settings module's own factory, not from
        // ConsentModule.provideGson().
        EventHubSettingsApiFactory(
            { GsonFactory.INSTANCE.get() as com.google.gson.Gson },
            { settingsComponent },
            { debugInterceptors }
        ).get() as EventHubSettingsApi
    }

    companion object {
        /**
         * Given as the version in both version parameters of the request metadata constants.
         */
        const val VERSION = "2.4.0"
        /**
         * The preference file and key that backendEnvironment reads, so writing this key changes
         * the address on the next start.
         */
        const val SETTINGS = "settings"
        const val CAPABILITY_SERVICE_ADDRESS = "capability_service_address"
    }
}
