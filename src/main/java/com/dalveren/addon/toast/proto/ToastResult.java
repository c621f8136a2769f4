package com.dalveren.addon.toast.proto;

import com.dalveren.addon.common.Jsonable;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a toast request: 0 when it was shown, 1 when there was nothing to show.
 */
public class ToastResult extends Jsonable {

    @SerializedName("error")
    private final int error;

    public ToastResult(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

    public static ToastResult success() {
        return new ToastResult(0);
    }

    public static ToastResult error() {
        return new ToastResult(1);
    }
}
