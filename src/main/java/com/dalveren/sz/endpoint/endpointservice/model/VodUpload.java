/*
 * VOD upload settings: a map, read from "services", of string keys to CloudService entries, each
 * holding an upload domain and a protocol string.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class VodUpload implements Serializable {
    @SerializedName(value = "services")
    public HashMap<String, CloudService> services;

    public class CloudService implements Serializable {
        public String upload_domain;
        public String protocol;
    }
}
