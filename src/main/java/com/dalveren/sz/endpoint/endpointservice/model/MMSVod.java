/*
 * Model for the mms_vod section: an integer status and the ab_test string.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MMSVod implements Serializable {

    public int status;
    @SerializedName(value = "ab_test")
    public String abTest;
}
