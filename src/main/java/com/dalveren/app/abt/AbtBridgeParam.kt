/*
 * Holds the Gson-mapped "load" string and "keys" list, both nullable.
 */
package com.dalveren.app.abt

import com.google.gson.annotations.SerializedName

data class AbtBridgeParam(
    @SerializedName("load")
    val load: String?,
    @SerializedName("keys")
    val keys: MutableList<String>?
)
