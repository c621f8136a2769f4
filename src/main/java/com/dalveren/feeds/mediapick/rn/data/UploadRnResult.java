package com.dalveren.feeds.mediapick.rn.data;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to the RN upload call when it fails: the uploader's (or the module's) error code and
 * hint. Same keys as the add-ons' ApiResponse.
 */
public class UploadRnResult {
    @SerializedName("error")
    public int error;
    @SerializedName("errorMessage")
    public String errorMessage;

    public UploadRnResult(int error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
    }
}
