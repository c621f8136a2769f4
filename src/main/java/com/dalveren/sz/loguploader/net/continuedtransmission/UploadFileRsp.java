package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to one uploaded part: code 0 when accepted, the upload id to send with the next part,
 * and, once the server has all parts, finished with the file's url.
 */
public class UploadFileRsp {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("upload_id")
        public int uploadId;
        @SerializedName("finished")
        public boolean finished;
        @SerializedName("url")
        public String url;
    }
}
