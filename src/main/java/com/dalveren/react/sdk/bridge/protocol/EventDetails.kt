package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class EventDetails(
    @SerializedName("categories") val categories: Array<String>,
    @SerializedName("taskID") val taskId: String
) : Jsonable() {
    // Equality and hash consider the categories and the task ID.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // contentEquals compares elements in order; the generated data-class equals would compare
        // array references instead.
        return this.categories.contentEquals((other as EventDetails).categories) && taskId == other.taskId
    }

    override fun hashCode(): Int {
        // Must match equals: the hash comes from the array contents and taskId.
        return 31 * this.categories.contentHashCode() + taskId.hashCode()
    }
}
