/*
 * Holds an integer status serialized under the key status, with value equality; unlike the other
 * response classes here it does not extend Jsonable.
 */
package com.dalveren.addon.application.proto;

import com.google.gson.annotations.SerializedName;

public final class SimpleResponse2 {

    @SerializedName("status")
    private final int status;

    public SimpleResponse2(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SimpleResponse2)) return false;
        return this.status == ((SimpleResponse2) other).status;
    }

    @Override
    public int hashCode() {
        // The status itself is the hash, so equal objects hash alike.
        return status;
    }

    @Override
    public String toString() {
        // The text reports the name SimpleResponse, not this class's own name.
        return "SimpleResponse(status=" + status + ")";
    }
}
