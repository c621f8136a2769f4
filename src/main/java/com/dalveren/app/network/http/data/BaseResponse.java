package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the HTTP API's replies: an error code (0 or absent on success) and the
 * server's message.
 */
public class BaseResponse {

    @SerializedName("error")
    public Integer errorCode;

    @SerializedName("error_msg")
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == null || errorCode == 0;
    }
}
