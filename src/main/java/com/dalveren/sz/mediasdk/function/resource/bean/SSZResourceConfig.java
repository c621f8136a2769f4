/*
 * Gson-mapped config that reads the "file_info" JSON object into a map from integer keys to
 * SSZRemoteResource entries.
 */
package com.dalveren.sz.mediasdk.function.resource.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class SSZResourceConfig {
	@SerializedName("file_info")
	private HashMap<Integer, SSZRemoteResource> resourceInfo;

    /**
     * The map is returned as stored, so changes made by a caller are visible through this object.
     */
    public HashMap<Integer, SSZRemoteResource> getResourceInfo() {
        return this.resourceInfo;
    }

    public void setResourceInfo(HashMap<Integer, SSZRemoteResource> hashMap) {
        this.resourceInfo = hashMap;
    }
}
