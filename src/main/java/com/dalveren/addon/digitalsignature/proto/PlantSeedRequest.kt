/*
 * Carries the uid, session id and seed for PlantSeedBridge, with the JSON key "uid" mapped to uId.
 * It is the only type here that does not extend Jsonable.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName

data class PlantSeedRequest(
    @SerializedName("uid") var uId: String? = null,
    @SerializedName("sessionId") var sessionId: String? = null,
    @SerializedName("seed") var seed: String? = null
) {
    override fun toString(): String =
        "DigitalSignaturePlantSeedRequest(uId=$uId, sessionId=$sessionId, seed=$seed)"
}
