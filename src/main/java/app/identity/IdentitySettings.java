/*
 * Immutable value holder for twelve identity settings, eleven strings plus a
 * ThirdPartyAuthorization. It refuses null for every field at construction and defines value
 * equality, hashing and a readable string over all twelve. equals, hashCode and toString each walk
 * the fields in the constructor's parameter order, not the alphabetical declaration order below.
 * equals and hashCode must keep covering the same fields so that equal instances always hash
 * alike.
 */
package app.identity;

import kotlin.jvm.internal.Intrinsics;

public final class IdentitySettings {
    public final String applicationScopeTemplate;
    public final String b2cEndpointUrl;
    public final String clientId;
    public final String createAccountExternalRedirect;
    public final String defaultProxyAppName;
    public final String oneCustomerApiEndpointBase;
    public final String passwordResetPolicy;
    public final String resetPasswordExternalRedirect;
    public final String signInPolicy;
    public final String signUpPolicy;
    public final String tenantName;
    /**
     * The only field that is not a String; equals, hashCode and toString here delegate to its own
     * equals, hashCode and toString, so its value semantics carry into this class.
     */
    public final ThirdPartyAuthorization thirdPartyAuthorization;

    /**
     * Every argument is required: each check throws on null before any field is assigned, so a
     * constructed instance never holds a null field. Adding a field means adding its check here
     * and extending equals, hashCode and toString together.
     */
    public IdentitySettings(String clientId, String tenantName, String b2cEndpointUrl, String signInPolicy, String signUpPolicy, String passwordResetPolicy, String defaultProxyAppName, String oneCustomerApiEndpointBase, String applicationScopeTemplate, String createAccountExternalRedirect, String resetPasswordExternalRedirect, ThirdPartyAuthorization thirdPartyAuthorization) {
        Intrinsics.checkParameterIsNotNull(clientId, "clientId");
        Intrinsics.checkParameterIsNotNull(tenantName, "tenantName");
        Intrinsics.checkParameterIsNotNull(b2cEndpointUrl, "b2cEndpointUrl");
        Intrinsics.checkParameterIsNotNull(signInPolicy, "signInPolicy");
        Intrinsics.checkParameterIsNotNull(signUpPolicy, "signUpPolicy");
        Intrinsics.checkParameterIsNotNull(passwordResetPolicy, "passwordResetPolicy");
        Intrinsics.checkParameterIsNotNull(defaultProxyAppName, "defaultProxyAppName");
        Intrinsics.checkParameterIsNotNull(oneCustomerApiEndpointBase, "oneCustomerApiEndpointBase");
        Intrinsics.checkParameterIsNotNull(applicationScopeTemplate, "applicationScopeTemplate");
        Intrinsics.checkParameterIsNotNull(createAccountExternalRedirect, "createAccountExternalRedirect");
        Intrinsics.checkParameterIsNotNull(resetPasswordExternalRedirect, "resetPasswordExternalRedirect");
        Intrinsics.checkParameterIsNotNull(thirdPartyAuthorization, "thirdPartyAuthorization");
        this.clientId = clientId;
        this.tenantName = tenantName;
        this.b2cEndpointUrl = b2cEndpointUrl;
        this.signInPolicy = signInPolicy;
        this.signUpPolicy = signUpPolicy;
        this.passwordResetPolicy = passwordResetPolicy;
        this.defaultProxyAppName = defaultProxyAppName;
        this.oneCustomerApiEndpointBase = oneCustomerApiEndpointBase;
        this.applicationScopeTemplate = applicationScopeTemplate;
        this.createAccountExternalRedirect = createAccountExternalRedirect;
        this.resetPasswordExternalRedirect = resetPasswordExternalRedirect;
        this.thirdPartyAuthorization = thirdPartyAuthorization;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference short-circuits to true without comparing fields; any other type,
        // including null, falls through to false.
        if (this != other) {
            if ((other instanceof IdentitySettings)) {

                IdentitySettings that = (IdentitySettings)other;
                // Intrinsics.areEqual is a null-tolerant equals, so strings compare by content and
                // the third-party object by its own equals; the && chain stops at the first
                // mismatch.
                if (Intrinsics.areEqual(clientId, that.clientId) && Intrinsics.areEqual(tenantName, that.tenantName) && Intrinsics.areEqual(b2cEndpointUrl, that.b2cEndpointUrl) && Intrinsics.areEqual(signInPolicy, that.signInPolicy) && Intrinsics.areEqual(signUpPolicy, that.signUpPolicy) && Intrinsics.areEqual(passwordResetPolicy, that.passwordResetPolicy) && Intrinsics.areEqual(defaultProxyAppName, that.defaultProxyAppName) && Intrinsics.areEqual(oneCustomerApiEndpointBase, that.oneCustomerApiEndpointBase) && Intrinsics.areEqual(applicationScopeTemplate, that.applicationScopeTemplate) && Intrinsics.areEqual(createAccountExternalRedirect, that.createAccountExternalRedirect) && Intrinsics.areEqual(resetPasswordExternalRedirect, that.resetPasswordExternalRedirect) && Intrinsics.areEqual(thirdPartyAuthorization, that.thirdPartyAuthorization)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier polynomial over the fields in constructor order, computing result =
     * result * 31 + fieldHash for each field after the first. With two fields a and b this gives
     * a*31 + b; here clientId's hash ends up multiplied by 31 eleven times and
     * thirdPartyAuthorization's is added unscaled. Intermediate products overflow and wrap, as
     * usual for int hashing.
     */
    @Override
    public final int hashCode() {
        String value = clientId;
        // Kept apart from result because the last field is added only after the final multiply.
        int thirdPartyHash = 0;
        int result;
        // A null field would contribute 0, but the constructor rejects null, so normally built
        // instances always take the hashCode branch.
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        // Multiplying before each addition makes position matter, so swapping two fields' values
        // changes the hash; reordering these blocks would change every hash value.
        result *= 31;
        value = tenantName;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = b2cEndpointUrl;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = signInPolicy;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = signUpPolicy;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = passwordResetPolicy;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = defaultProxyAppName;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = oneCustomerApiEndpointBase;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = applicationScopeTemplate;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = createAccountExternalRedirect;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        value = resetPasswordExternalRedirect;
        if (value != null) {
            result += value.hashCode();
        }

        result *= 31;
        ThirdPartyAuthorization thirdParty = thirdPartyAuthorization;
        if (thirdParty != null) {
            thirdPartyHash = thirdParty.hashCode();
        }

        // Adding thirdPartyHash with no further multiply keeps the last field's weight at 1,
        // completing the polynomial.
        return result + thirdPartyHash;
    }

    /**
     * Produces IdentitySettings(clientId=..., tenantName=..., ..., thirdPartyAuthorization=...)
     * with every field in constructor order; append prints the third-party object through its own
     * toString.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("IdentitySettings(clientId=");
        builder.append(clientId);
        builder.append(", tenantName=");
        builder.append(tenantName);
        builder.append(", b2cEndpointUrl=");
        builder.append(b2cEndpointUrl);
        builder.append(", signInPolicy=");
        builder.append(signInPolicy);
        builder.append(", signUpPolicy=");
        builder.append(signUpPolicy);
        builder.append(", passwordResetPolicy=");
        builder.append(passwordResetPolicy);
        builder.append(", defaultProxyAppName=");
        builder.append(defaultProxyAppName);
        builder.append(", oneCustomerApiEndpointBase=");
        builder.append(oneCustomerApiEndpointBase);
        builder.append(", applicationScopeTemplate=");
        builder.append(applicationScopeTemplate);
        builder.append(", createAccountExternalRedirect=");
        builder.append(createAccountExternalRedirect);
        builder.append(", resetPasswordExternalRedirect=");
        builder.append(resetPasswordExternalRedirect);
        builder.append(", thirdPartyAuthorization=");
        builder.append(thirdPartyAuthorization);
        builder.append(")");
        return builder.toString();
    }
}
