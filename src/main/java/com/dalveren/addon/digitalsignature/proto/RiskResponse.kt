/*
 * Holds a list of SPSType values under the JSON key "risk". It is the payload type GetRiskBridge
 * declares for its replies.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable
import com.dalveren.sdk.spspdt.SPSType

data class RiskResponse(
    @SerializedName("risk") private val risk: List<SPSType>
) : Jsonable() {
    override fun toString(): String = "DigitalSignatureGetRiskResponse(risk=$risk)"
}
