/*
 * Holds the session id the web layer sends to InitSoftTokenBridge. It defaults to null, so a
 * missing key leaves it null.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class InitSoftTokenRequest(
    @SerializedName("sessionId") var sessionId: String? = null
) : Jsonable() {
    override fun toString(): String = "DigitalSignatureInitSoftTokenRequest(sessionId=$sessionId)"
}
