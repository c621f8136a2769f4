/*
 * Groups the main and secondary label lists, each with one entry per language.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service.data

import com.google.gson.annotations.SerializedName

data class BottomTabDisPlayNames(
    @SerializedName("main")
    val main: List<BottomTabDisPlayName>? = null,
    @SerializedName("secondary")
    val secondary: List<BottomTabDisPlayName>? = null
)
