package com.dalveren.addon.toast.proto;

import com.dalveren.addon.common.Jsonable;
import com.google.gson.annotations.SerializedName;

/**
 * A toast's text and its icon type ("success", "failure" or none).
 */
public class ToastRequest extends Jsonable {

    @SerializedName("message")
    private String message;
    @SerializedName("iconType")
    private String iconType;

    public ToastRequest() {
    }

    public ToastRequest(Builder builder) {
        this.message = builder.message;
        this.iconType = builder.iconType;
    }

    public String getMessage() {
        return message;
    }

    public String getIconType() {
        return iconType;
    }

    public static class Builder {
        public String message;
        public String iconType;
    }
}
