/*
 * Gson fills this nullable, private pair from the JSON "name" and "value" fields.
 */
package com.dalveren.sdk.modules.app.abtesting

import com.google.gson.annotations.SerializedName

data class ABTestingData(
    @SerializedName("name")
    private val name: String?,
    @SerializedName("value")
    private val value: String?
) {
}
