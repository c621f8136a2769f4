package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.Jsonable;
import com.google.gson.annotations.SerializedName;

/**
 * How a popup was closed, serialized as {"action": n, "value": text}: the button pressed (0 the
 * negative one or a cancel, 1 the positive one) and the text of the popup's input, if it has one.
 */
public final class PopupResponse extends Jsonable {

    @SerializedName("action")
    private final int action;

    @SerializedName("value")
    private final String value;

    private PopupResponse(Builder builder) {
        this.action = builder.action;
        this.value = builder.value;
    }

    public int getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public static final class Builder {
        private int action;
        private String value;

        public Builder action(int action) {
            this.action = action;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public PopupResponse build() {
            return new PopupResponse(this);
        }
    }
}
