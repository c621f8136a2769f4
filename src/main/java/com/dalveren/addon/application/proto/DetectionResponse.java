/*
 * Carries the boolean result of a detection check, serialized under the key result, with value
 * equality on that flag.
 */
package com.dalveren.addon.application.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class DetectionResponse extends Jsonable {

    @SerializedName("result")
    private final boolean result;

    public DetectionResponse(boolean result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DetectionResponse)) return false;
        return this.result == ((DetectionResponse) other).result;
    }

    @Override
    public int hashCode() {
        // The hash is 1 for true and 0 for false, which matches equals.
        return result ? 1 : 0;
    }

    @Override
    public String toString() {
        return "Mmu1at0rDetectionResponse(result=" + result + ")";
    }
}
