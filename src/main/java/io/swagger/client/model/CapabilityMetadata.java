package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A capability's settings. Gson reads the "data" object as nested LinkedTreeMaps. */
public class CapabilityMetadata {
    @SerializedName("data")
    private Object data = null;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
