/*
 * One localized tab label: a language code paired with its text.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service.data

import com.google.gson.annotations.SerializedName

data class BottomTabDisPlayName(
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("value")
    val value: String? = null
)
