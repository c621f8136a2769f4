/*
 * Gson model for a list of choices and a selected index, which default to empty and zero.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.uiComponent

import com.google.gson.annotations.SerializedName

data class PopupData(
    @SerializedName("choices")
    val choices: List<String> = emptyList(),
    @SerializedName("selected_index")
    val selectedIndex: Int = 0
)
