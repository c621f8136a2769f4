package com.dalveren.addon.toast.proto.legacy;

import com.dalveren.addon.toast.proto.ToastRequest;
import com.google.gson.annotations.SerializedName;

/**
 * The older web request: a toast of its own, or an "error" toast shown in its place.
 */
public class LegacyShowToastRequest extends ToastRequest {

    @SerializedName("error")
    private ToastRequest error;

    public ToastRequest getError() {
        return error;
    }
}
