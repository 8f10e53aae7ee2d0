package app.dashboard.model;

import com.google.gson.annotations.SerializedName;

/** The "remotecontrol" capability, bound by Gson; a key missing from the payload leaves its field null. */
public final class RemoteControlSettings {
    @SerializedName("marketingPolicyVersion")
    public String marketingPolicyVersion;
    @SerializedName("privacyPolicyVersion")
    public String privacyPolicyVersion;
    @SerializedName("privacyPolicyUrl")
    public String privacyPolicyUrl;
}
