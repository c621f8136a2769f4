package com.dalveren.friendcommon.base.net;

import com.google.gson.annotations.SerializedName;

/**
 * A reply envelope that also carries a payload; data is null when the server sent none.
 */
public class BaseDataResponse<T> extends BaseResponse {

    @SerializedName("data")
    public T data;
}
