/*
 * Wraps the red dot list under data and inherits BaseResponse's shared fields.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class TabRedDotStatusResponse(
    @SerializedName("data")
    val data: TabRedDotStatusData,
): BaseResponse()
