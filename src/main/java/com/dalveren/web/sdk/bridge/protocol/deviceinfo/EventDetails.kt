/*
 * Serializable event payload holding category names and a task ID, overriding equality, hashing
 * and text output so the category array is handled by contents.
 */
package com.dalveren.web.sdk.bridge.protocol.deviceinfo

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class EventDetails(
    @SerializedName("categories")
    val categories: Array<String>,
    @SerializedName("taskID")
    val taskId: String
) : Jsonable() {

    /**
     * The generated data class equality would compare the arrays by reference, so contentEquals is
     * used to make instances with equal categories and task IDs equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as EventDetails

        if (!categories.contentEquals(other.categories)) return false
        if (taskId != other.taskId) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * categories.contentHashCode() + taskId.hashCode()
    }

    override fun toString(): String {
        return "EventDetails(categories=${categories.contentToString()}, " +
            "taskId=$taskId)"
    }
}
