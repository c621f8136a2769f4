/*
 * Gson model pairing a taskId string with its FCTaskResult; either getter returns null when its
 * key is missing.
 */
package com.dalveren.marketplacecomponents.react.models;

import com.google.gson.annotations.SerializedName;
import com.dalveren.marketplacecomponents.tasks.FCTaskResult;

public final class TaskResultModel {

    @SerializedName("result")
    private FCTaskResult result;

    @SerializedName("taskId")
    private String taskId;

    public final FCTaskResult getResult() {
        return this.result;
    }

    public final String getTaskId() {
        return this.taskId;
    }
}
