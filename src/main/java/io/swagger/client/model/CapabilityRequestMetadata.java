/*
 * Gson request body with five string fields, each serialized under its SerializedName key. There
 * are only setters, so callers fill the fields in before the object is posted.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Body of a capability request: who is asking. */
public class CapabilityRequestMetadata {
    /**
     * With Gson's default settings, null fields are left out, so an unset field is absent from the
     * JSON rather than sent as null.
     */
    @SerializedName("platform")
    private String platform = null;
    @SerializedName("module")
    private String module = null;
    @SerializedName("system")
    private String system = null;
    @SerializedName("applicationId")
    private String applicationId = null;
    @SerializedName("applicationVersion")
    private String applicationVersion = null;

    /**
     * Each setter overwrites its field; calling one again replaces the earlier value.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }
}
