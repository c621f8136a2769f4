/*
 * Gson-mapped action sheet request whose title is read from either the title or the sheetTitle
 * JSON key.
 */
package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ActionSheetRequest(
    @SerializedName("items")
    val items: List<ActionSheetItem>?,
    @SerializedName(value = "title", alternate = ["sheetTitle"])
    val title: String?) : Jsonable()
