/*
 * Holds four identity strings that are fixed at construction. The fields are public and final, so
 * readers take them directly and nothing can change them afterwards.
 */
package app.core.config;

import kotlin.jvm.internal.Intrinsics;

/** Fixed identity of this app as sent to the backends. */
public final class ConstantsConfigurationProvider {
    public final String applicationId;
    public final String applicationVersion;
    public final String clientName;
    public final String clientVersion;

    public ConstantsConfigurationProvider(String applicationId, String applicationVersion, String clientName, String clientVersion) {
        // Every argument is checked for null before any field is assigned, so one null argument
        // throws and no instance is returned.
        Intrinsics.checkParameterIsNotNull(applicationId, "applicationId");
        Intrinsics.checkParameterIsNotNull(applicationVersion, "applicationVersion");
        Intrinsics.checkParameterIsNotNull(clientName, "clientName");
        Intrinsics.checkParameterIsNotNull(clientVersion, "clientVersion");
        this.applicationId = applicationId;
        this.applicationVersion = applicationVersion;
        this.clientName = clientName;
        this.clientVersion = clientVersion;
    }
}
