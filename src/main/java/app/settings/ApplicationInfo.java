/*
 * Immutable record of application name, version and installation id; the Gson SerializedName
 * annotations map each field to a capitalised JSON key.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationInfo {
    @SerializedName("ApplicationInstallationId")
    public final String applicationInstallationId;
    @SerializedName("ApplicationName")
    public final String applicationName;
    @SerializedName("ApplicationVersion")
    public final String applicationVersion;

    public ApplicationInfo(String applicationName, String applicationVersion, String applicationInstallationId) {
        // Each value must be non-null; the failure message names the JSON key rather than the
        // parameter, so a null version reports ApplicationVersion.
        Intrinsics.checkParameterIsNotNull(applicationName, "ApplicationName");
        Intrinsics.checkParameterIsNotNull(applicationVersion, "ApplicationVersion");
        Intrinsics.checkParameterIsNotNull(applicationInstallationId, "ApplicationInstallationId");
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
        this.applicationInstallationId = applicationInstallationId;
    }
}
