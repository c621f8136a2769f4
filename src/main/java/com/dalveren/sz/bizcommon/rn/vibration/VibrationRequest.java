/*
 * Value object that Gson fills from the JSON key "expectedType"; equality, hash code and text form
 * all depend only on that one int.
 */
package com.dalveren.sz.bizcommon.rn.vibration;

import com.google.gson.annotations.SerializedName;

public final class VibrationRequest {
    @SerializedName("expectedType")
    private int expectedType;

    public boolean equals(Object obj) {
        if (this != obj) {
            return ((obj instanceof VibrationRequest) && this.expectedType == ((VibrationRequest) obj).expectedType);
        }
        return true;
    }

    public final int getExpectedType() {
        return this.expectedType;
    }

    public int hashCode() {
        return this.expectedType;
    }

    public String toString() {
        return "VibrationRequest(expectedType=" + this.expectedType + ')';
    }
}
