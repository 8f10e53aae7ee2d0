/*
 * Reads the policy capability's raw data map and builds a PolicyCapabilityModel from its optional
 * api and ifttt sections.
 */
package app.policy.capability

import app.policy.model.PolicyCapabilityModel
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.functions.Function
import io.swagger.client.model.CapabilityMetadata

class PolicyMetadataMapper<T, R>(private val repository: CapabilityRepository) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(cssMetadata: T): R {
        cssMetadata as CapabilityMetadata
        // The data is read as the raw map, without the JsonObject conversion that the other
        // capability parsers use.
        val metadata = cssMetadata.data as LinkedTreeMap<String, Any>
        var apiEndpoint: String? = null
        var channelLink: String? = null
        var readMoreLink: String? = null

        // A missing "api" section leaves the endpoint null; a section without an endpoint gives an empty string.
        if (metadata.containsKey("api")) {
            val api = metadata["api"] as LinkedTreeMap<String, Any>
            apiEndpoint = api.get("endpoint")?.toString() ?: ""
        }
        // Unlike the api endpoint, missing ifttt links stay null rather than becoming empty
        // strings.
        if (metadata.containsKey("ifttt")) {
            val ifttt = metadata["ifttt"] as LinkedTreeMap<String, Any>
            channelLink = ifttt.get("channel_link")?.toString()
            readMoreLink = ifttt.get("read_more_link")?.toString()
        }

        // The cast to R is unchecked, so a wrong R only fails where the caller uses the value.
        return PolicyCapabilityModel(apiEndpoint, channelLink, readMoreLink) as R
    }
}
