package com.dalveren.feeds.mediapick.rn.data;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to the RN save-image call: whether the image was saved to the gallery. A new result
 * says not saved until the save sets it.
 */
public class SaveImageRnResult {
    @SerializedName("data")
    public final Data data = new Data();

    public static class Data {
        public boolean isSaved;
    }
}
