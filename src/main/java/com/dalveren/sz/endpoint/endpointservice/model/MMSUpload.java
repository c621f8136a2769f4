/*
 * Model for the upload section; EndpointModelManager keeps it only when status is 0. Its inner
 * data holds a protocol string map and the VOD upload settings read from the "VOD" key.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MMSUpload implements Serializable {
    public int status;
    @SerializedName(value = "ab_test")
    public String abTest;

    @SerializedName(value = "data")
    public MMSData data;

    public class MMSData implements Serializable {
        public HashMap<String, String> protocol;
        @SerializedName(value = "VOD")
        public VodUpload vodUpload;
    }

}
