/*
 * Extends BaseResponse; the UserBrief list sits at top-level key user, not under data.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.protocol.action.UserBrief

data class SearchMyCustomerResponse(
    @SerializedName("user")
    val user: List<UserBrief>?
) : BaseResponse() {}
