/*
 * Fetches the policy capability through the generated capability API and maps the returned
 * metadata into a PolicyCapabilityModel. Request metadata is built anew on each call to
 * fetchPolicy.
 */
package app.policy.capability

import app.capability.metadata.CapabilityRequestMetadataProvider
import app.policy.model.PolicyCapabilityModel
import io.reactivex.Single
import io.swagger.client.api.CssApi
import io.swagger.client.model.CapabilityMetadata

/**
 * Holds no state beyond its two dependencies, so separate fetchPolicy calls do not affect each
 * other.
 */
class CapabilityRepository(private val requestMetadataProvider: CapabilityRequestMetadataProvider,
                           private val capabilityApi: CssApi) {

    /** Requests the "policy" capability at version 1.0; fails unless exactly one item arrives. */
    fun fetchPolicy(): Single<PolicyCapabilityModel> =
        capabilityApi.capabilityVersionPost("policy", "1.0", requestMetadataProvider.createRequestMetadata())
            .map(PolicyMetadataMapper<CapabilityMetadata, PolicyCapabilityModel>(this))
            .singleOrError()
}
