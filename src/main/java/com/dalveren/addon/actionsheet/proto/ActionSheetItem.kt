/*
 * Gson-mapped action sheet entry holding a numeric type, kept private, and a title.
 */
package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ActionSheetItem(
    @SerializedName("type")
    private val type: Int?,

    @SerializedName("title")
    val title: String?) : Jsonable()
