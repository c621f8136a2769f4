package com.dalveren.addon.permissions.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * just define the result specification
 */
data class PermissionResponseData(
    @SerializedName("resultList") val resultList: List<Boolean?>?,
    @SerializedName("authorizationStatuses") val authorizationStatuses: List<Int>?,
    @SerializedName("popupTapAction") val popupTapAction: Int
) : Jsonable()
