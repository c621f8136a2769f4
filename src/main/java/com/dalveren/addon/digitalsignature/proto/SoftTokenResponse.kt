/*
 * Carries the token GetSoftTokenBridge got from the provider, serialised under the JSON key
 * "softToken".
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class SoftTokenResponse(
    @SerializedName("softToken") private val softToken: String
) : Jsonable() {
    override fun toString(): String = "DigitalSignatureGetSoftTokenResponse(softToken=$softToken)"
}
