/*
 * Requests the remote control capability and maps its attributes straight onto
 * RemoteControlSettings with Gson, so the response's field names must match that class. Each
 * version getter makes a fresh request and picks one field from the result, so calling both makes
 * two requests.
 */
package app.dashboard.capability

import app.capability.metadata.CapabilityRequestMetadataProvider
import app.consent.ConsentPreferences
import app.dashboard.model.RemoteControlSettings
import app.core.schedulers.SchedulersProvider
import app.support.util.AppUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Single
import io.swagger.client.api.CssApi

class RemoteControlCapabilityRepository(private val requestMetadataProvider: CapabilityRequestMetadataProvider,
                                        private val capabilityApi: CssApi,
                                        private val ccsDataRepository: ConsentPreferences,
                                        private val gson: Gson,
                                        private val schedulersProvider: SchedulersProvider) {

    fun getMarketingPolicyVersion(): Single<String> = fetchRemoteControlSettings().map { it.marketingPolicyVersion }

    fun getPrivacyPolicyVersion(): Single<String> = fetchRemoteControlSettings().map { it.privacyPolicyVersion }

    /**
     * Runs on the IO scheduler and fails unless exactly one metadata item arrives.
     */
    fun fetchRemoteControlSettings(): Single<RemoteControlSettings> {
        return capabilityApi.capabilityVersionPost("remotecontrol", "1.0", requestMetadataProvider.createRequestMetadata())
                .map { capabilityMetadata ->
                    val attributes = AppUtils.toJsonObject(capabilityMetadata.data as LinkedTreeMap<*, *>)
                    // Attribute names are bound to RemoteControlSettings fields by Gson's default
                    // naming.
                    gson.fromJson(attributes, RemoteControlSettings::class.java)
                }.singleOrError().subscribeOn(schedulersProvider.io())
    }

}
