/*
 * Carries the application id and the CE-mark flag as final values, exposed both as public fields
 * and through getters.
 */
package app.core.config;

import kotlin.jvm.internal.Intrinsics;

/** Build-time values of the remote-control app. */
public class RemoteControlBuildConfig {
    public final String applicationId;
    public final boolean ceMarkEnabled;

    public RemoteControlBuildConfig(String applicationId, boolean ceMarkEnabled) {
        // Only applicationId is null-checked, because the flag is a primitive and cannot be null.
        Intrinsics.checkParameterIsNotNull(applicationId, "applicationId");
        this.applicationId = applicationId;
        this.ceMarkEnabled = ceMarkEnabled;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public boolean isCeMarkEnabled() {
        return ceMarkEnabled;
    }
}
