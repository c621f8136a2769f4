/*
 * Wraps one ManifestInfo payload with an error code and message, read by Gson from the keys
 * "data", "error" and "error_msg".
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

public final class ManifestInfoResponse {

    @SerializedName("data")
    private final ManifestInfo data;

    @SerializedName("error")
    private final Integer error;

    @SerializedName("error_msg")
    private final String errorMessage;

    public final ManifestInfo getData() {
        return this.data;
    }

    public final Integer getError() {
        return this.error;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public ManifestInfoResponse(Integer error, String errorMessage, ManifestInfo data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{error: ");
        sb.append(this.error);
        sb.append(", errorMessage: ");
        sb.append(this.errorMessage);
        sb.append(", data: ");
        // Prints data through ManifestInfo.toString, so only its version and snapshot ID appear; a
        // null data appends "null".
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }
}
