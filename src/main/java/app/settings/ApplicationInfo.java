package app.settings;

import b.h.c.q.c;
import h0.k.b.g;

/**
 * Sent with every settings request through SettingsFetcher. Each annotation value is the field
 * name with a capital first letter, e.g. applicationName and "ApplicationName".
 */
public final class ApplicationInfo {
    @c("ApplicationInstallationId")
    public final String applicationInstallationId;
    @c("ApplicationName")
    public final String applicationName;
    @c("ApplicationVersion")
    public final String applicationVersion;

    public ApplicationInfo(String applicationName, String applicationVersion, String applicationInstallationId) {
        g.d(applicationName, "ApplicationName");
        g.d(applicationVersion, "ApplicationVersion");
        g.d(applicationInstallationId, "ApplicationInstallationId");
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
        this.applicationInstallationId = applicationInstallationId;
    }
}
