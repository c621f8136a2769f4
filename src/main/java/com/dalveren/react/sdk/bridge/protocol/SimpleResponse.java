package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.Jsonable;
import com.google.gson.annotations.SerializedName;

/**
 * A bridge answer that carries only a status, serialized as {"status": n}; 0 means done.
 */
public final class SimpleResponse extends Jsonable {

    @SerializedName("status")
    private final int status;

    private SimpleResponse(int status) {
        this.status = status;
    }

    public static SimpleResponse with(int status) {
        return new SimpleResponse(status);
    }
}
