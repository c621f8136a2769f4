/*
 * The reply payload for InitSoftTokenBridge, with JSON keys "success" and "ret". The bridge sets
 * success to true and puts the non-empty token in ret.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class InitSoftTokenResponse(
    @SerializedName("success") private val success: Boolean,
    @SerializedName("ret") private val ret: String
) : Jsonable() {
    override fun toString(): String = "DigitalSignatureInitSoftTokenResponse(success=$success, ret=$ret)"
}
