/*
 * Gson-mapped description of one remote file, read from the JSON keys "url" and "md5", with plain
 * getters and setters.
 */
package com.dalveren.sz.mediasdk.function.resource.bean;

import com.google.gson.annotations.SerializedName;

public final class SSZRemoteResource {
	@SerializedName("md5")
	private String md5;
	@SerializedName("url")
	private String url;

    public String getMd5() {
        return md5;
    }   

    public String getUrl() {
        return url;
    }

    public void setMd5(String str) {
        this.md5 = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }
}
