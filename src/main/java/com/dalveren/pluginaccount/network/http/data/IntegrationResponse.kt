/*
 * Reply of the integration link list call, which adds the data object to the fields of
 * BaseResponse2.
 */
package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

data class IntegrationResponse(
    @SerializedName("data")
    var data: IntegrationData? = null
) : BaseResponse2()
