/*
 * Gson model pairing a name with the is_top_spacing flag. Built without arguments, they are empty
 * and false.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.itemComponent.generic

import com.google.gson.annotations.SerializedName

data class NamedItemSpacing(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("is_top_spacing")
    val isTopSpacing :Boolean = false
) {
    override fun toString(): String = "Data(name=$name, isTopSpacing=$isTopSpacing)"
}
