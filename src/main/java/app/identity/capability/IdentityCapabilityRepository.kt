/*
 * Requests the identity capability and flattens its nested attribute tree into one
 * IdentitySettings value. The tree holds the policies, the account-creation flow with its external
 * redirects, and an optional third-party authorization section. No subscribeOn is applied here, so
 * threading is left to the caller.
 */
package app.identity.capability

import app.capability.metadata.CapabilityRequestMetadataProvider
import app.identity.IdentitySettings
import app.identity.ThirdPartyAuthorization
import app.support.util.AppUtils
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Single
import io.swagger.client.api.CssApi

class IdentityCapabilityRepository(private val requestMetadataProvider: CapabilityRequestMetadataProvider,
                                   private val capabilityApi: CssApi) {

    fun fetchIdentity(): Single<IdentitySettings> {
        // Any failure while parsing below, including a failed cast, becomes an error of the
        // returned Single.
        return capabilityApi.capabilityVersionPost("identity", "1.0", requestMetadataProvider.createRequestMetadata())
                .map { capabilityMetadata ->
                    val attributes = AppUtils.toJsonObject(capabilityMetadata.data as LinkedTreeMap<*, *>)
                    val clientId = AppUtils.getString(attributes, "client_id")
                    val tenantName = AppUtils.getString(attributes, "tenant_name")
                    // The policies section is required, because a missing key gives null and the
                    // non-null cast then fails.
                    val policiesRoot = attributes["policies"] as JsonObject
                    val signInPolicy = AppUtils.getString(policiesRoot, "sign_in")
                    val signUpPolicy = AppUtils.getString(policiesRoot, "sign_up")
                    val passwordResetPolicy = AppUtils.getString(policiesRoot, "password_reset")
                    // The create_account_flow section is required in the same way, and so is its
                    // external_redirects object.
                    val createAccountFlowRoot = attributes["create_account_flow"] as JsonObject
                    val oneCustomerApiEndpointBase = AppUtils.getString(createAccountFlowRoot, "onecustomer_api_endpoint_base")
                    val externalRedirectsRoot = createAccountFlowRoot["external_redirects"] as JsonObject
                    val createAccountExternalRedirect = AppUtils.getString(externalRedirectsRoot, "create_account")
                    val resetPasswordExternalRedirect = AppUtils.getString(externalRedirectsRoot, "reset_password")
                    val b2cEndpointUrl = AppUtils.getString(attributes, "configuration_endpoint_template")
                    val defaultProxyApplicationName = AppUtils.getString(attributes, "default_proxy_application_name")
                    val applicationScopeTemplate = AppUtils.getString(attributes, "application_scope_template")
                    // Only this section may be absent thanks to the nullable cast, and then all
                    // three authorizers are null.
                    val thirdPartyAuthorizationJson = attributes["third_party_authorization"] as JsonObject?
                    val thirdPartyAuthorization = ThirdPartyAuthorization(thirdPartyAuthorizationJson?.let { AppUtils.getString(it, "apple_authorizer") },
                            thirdPartyAuthorizationJson?.let { AppUtils.getString(it, "facebook_authorizer") },
                            thirdPartyAuthorizationJson?.let { AppUtils.getString(it, "google_authorizer") })

                    // Arguments are positional, so the endpoint template, read late, goes third.
                    // Keep this order in step with the IdentitySettings constructor.
                    IdentitySettings(clientId, tenantName, b2cEndpointUrl, signInPolicy, signUpPolicy, passwordResetPolicy,
                            defaultProxyApplicationName, oneCustomerApiEndpointBase, applicationScopeTemplate,
                            createAccountExternalRedirect, resetPasswordExternalRedirect, thirdPartyAuthorization)
                }
                .singleOrError()
    }
}
