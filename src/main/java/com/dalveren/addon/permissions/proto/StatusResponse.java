/*
 * A Jsonable response holding one integer under the JSON key "status", set once in the
 * constructor.
 */
package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class StatusResponse extends Jsonable {

    @SerializedName("status")
    private final int status;

    public StatusResponse(int status1) {
        status = status1;
    }
}
