package com.dalveren.feeds.mediapick.rn.data;

import com.google.gson.annotations.SerializedName;
import com.dalveren.feeds.mediapick.data.MediaPickResultData;

/**
 * The answer to the RN select call: error 0 with the picked files, or an error code and message
 * (e.g. 1, "user canceled") and no data. Same keys as the add-ons' ApiResponse.
 */
public class MediaSelectRnResult {
    @SerializedName("error")
    public int error;
    @SerializedName("errorMessage")
    public String errorMessage = "";
    @SerializedName("data")
    public MediaPickResultData data;

    public MediaSelectRnResult(MediaPickResultData data) {
        this.data = data;
    }

    public MediaSelectRnResult(int error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
    }
}
