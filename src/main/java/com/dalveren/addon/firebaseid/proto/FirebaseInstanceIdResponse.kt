package com.dalveren.addon.firebaseid.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * The object to transport the firebase instance Id
 */
data class FirebaseInstanceIdResponse(
        // the instance id
        @SerializedName("instanceID") private val instanceId: String) : Jsonable()
