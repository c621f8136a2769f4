package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * The error fields every account plug-in response carries; the *Response2 types add their "data".
 */
public class BaseResponse2 {
    @SerializedName("error")
    public Integer error;
    @SerializedName("error_msg")
    public String errorMsg;

    /**
     * True when error is 0 or absent.
     */
    public boolean isSuccess() {
        return error == null || error == 0;
    }

    public int getErrorCode() {
        return error == null ? 0 : error;
    }
}
