/*
 * Location request carrying one nullable hint flag, Gson-mapped from JSON.
 */
package com.dalveren.addon.location.proto

import com.google.gson.annotations.SerializedName

data class GetLocationRequest(
    @SerializedName("noLocationServiceHint")
    val noLocationServiceHint: Boolean?
)
