/*
 * Gson-parsed body of a trigger-update call; both fields stay null when their keys are absent.
 */
package com.dalveren.addon.inappupdate.proto

import com.google.gson.annotations.SerializedName

internal data class TriggerInAppUpdateRequest(
    @SerializedName("pageType")
    var pageType: String? = null,
    @SerializedName("updateType")
    var updateType: Int? = null
)
