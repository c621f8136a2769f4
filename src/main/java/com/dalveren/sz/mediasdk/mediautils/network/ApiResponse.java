/*
 * Gson-mapped envelope of a JSON reply with code, msg and data keys; only data, of type T, is
 * exposed.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
