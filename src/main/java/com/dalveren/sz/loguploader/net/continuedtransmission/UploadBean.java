package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.google.gson.annotations.SerializedName;

/**
 * Body of upload_log_info: which config the uploaded log belongs to, its upload id and url
 * (-1 and "" when there was nothing to upload).
 */
public class UploadBean {
    @SerializedName("config_id")
    private int configId;
    @SerializedName("upload_id")
    private int uploadId;
    @SerializedName("url")
    private String url;

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setUploadId(int uploadId) {
        this.uploadId = uploadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
