/*
 * Immutable pair of an API URL and a remote-enabled flag, with value equality, hashing and a
 * readable string over both fields.
 */
package app.velnomex;

import kotlin.jvm.internal.Intrinsics;

public final class VelnoMexApiSettings {
    public final boolean isVelnoMexRemotelyEnabled;

    public final String apiUrl;

    public VelnoMexApiSettings(String apiUrl, boolean isVelnoMexRemotelyEnabled) {
        // Only apiUrl needs a check; the primitive boolean cannot be null.
        Intrinsics.checkParameterIsNotNull(apiUrl, "apiUrl");
        this.apiUrl = apiUrl;
        this.isVelnoMexRemotelyEnabled = isVelnoMexRemotelyEnabled;
    }

    /**
     * Two instances are equal only when apiUrl and isVelnoMexRemotelyEnabled both match. hashCode
     * uses the same two fields and must stay in step with this.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof VelnoMexApiSettings)) {

                VelnoMexApiSettings that = (VelnoMexApiSettings)other;
                if (Intrinsics.areEqual(apiUrl, that.apiUrl) && isVelnoMexRemotelyEnabled == that.isVelnoMexRemotelyEnabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes apiUrl's hash times 31, plus 1 for true or 0 for false. If apiUrl hashes to 7 and
     * the flag is true, the result is 7 * 31 + 1 = 218; with the flag false it is 217. The null
     * branch gives 0, but the constructor already rejects a null apiUrl.
     */
    @Override
    public final int hashCode() {
        String url = apiUrl;
        int result = (url != null ? url.hashCode() : 0) * 31;
        boolean enabled = isVelnoMexRemotelyEnabled;
        int enabledHash;
        if (enabled) {
            enabledHash = 1;
        } else {
            enabledHash = 0;
        }

        return result + enabledHash;
    }

    /**
     * Produces the form VelnoMexApiSettings(apiUrl=<url>, isVelnoMexRemotelyEnabled=true).
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VelnoMexApiSettings(apiUrl=");
        builder.append(apiUrl);
        builder.append(", isVelnoMexRemotelyEnabled=");
        builder.append(this.isVelnoMexRemotelyEnabled);
        builder.append(")");
        return builder.toString();
    }
}
