/*
 * Response extending BaseResponse; its data holds the block list as GetBlockUserListData.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetBlockUserListResponse (
    @SerializedName("data")
    val data: GetBlockUserListData?
): BaseResponse()
