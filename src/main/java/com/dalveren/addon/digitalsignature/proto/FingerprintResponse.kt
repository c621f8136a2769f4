/*
 * Carries the fingerprint string for GetFingerprintBridge's reply, serialised by Gson under the
 * key "fingerprint".
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class FingerprintResponse(
    @SerializedName("fingerprint") private val fingerprint: String
) : Jsonable() {
    override fun toString(): String = "DigitalSignatureGetFingerprintResponse(fingerprint=$fingerprint)"
}
