/*
 * Wraps an UpdateSettingDetail under the JSON key data and extends Jsonable.
 */
package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class UpdateSettingRequest(
    @SerializedName("data")
    val data: UpdateSettingDetail?
) : Jsonable()
