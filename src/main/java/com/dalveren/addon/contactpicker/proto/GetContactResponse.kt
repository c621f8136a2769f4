/*
 * Wraps a list of ContactItem records under the JSON key "contacts".
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class GetContactResponse(
    @SerializedName("contacts")
    val contacts: List<ContactItem>
) : Jsonable()
