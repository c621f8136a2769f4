package com.dalveren.addon.progress.proto;

import com.dalveren.addon.common.Jsonable;
import com.google.gson.annotations.SerializedName;

/**
 * The label shown under the loading wheel; none gives the default label.
 */
public class ShowLoadingRequest extends Jsonable {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
