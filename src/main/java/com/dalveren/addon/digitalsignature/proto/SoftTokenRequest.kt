/*
 * Holds the user id for GetSoftTokenBridge, read from the JSON key "uid" into uId. It stays null
 * when the key is absent.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class SoftTokenRequest(
    @SerializedName("uid") var uId: String? = null
) : Jsonable() {
    override fun toString(): String = "DigitalSignatureGetSoftTokenRequest(uId=$uId)"
}
