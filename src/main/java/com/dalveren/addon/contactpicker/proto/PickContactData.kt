/*
 * Gson record carrying a picked contact's name and phone, either of which may be null.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class PickContactData(
    @SerializedName("name")
    val name: String?,

    @SerializedName("phone")
    val phone: String?
) : Jsonable()
