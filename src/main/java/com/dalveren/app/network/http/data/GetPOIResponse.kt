/*
 * Points-of-interest reply whose JSON "data" array is read into the mutable list pointsOfInterest.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class GetPOIResponse(
    @SerializedName("err_code")
    val errorCode: Int,

    @SerializedName("err_msg")
    val errorMessage: String,

    @SerializedName("data")
    val pointsOfInterest: MutableList<PointOfInterest>
)
