/*
 * Gson response extending BaseResponse, with CheckUsernameResponseData read from the JSON data
 * key.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class CheckUsernameResponse(@SerializedName("data") val data: CheckUsernameResponseData?) : BaseResponse()
