package com.dalveren.addon.inappupdate.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * Additional information related to the response
 * @property [status] what kind of update status
 * @property [message] additional info about status
 */
data class TriggerInAppUpdateResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("message")
    val message: String?
) : Jsonable()
