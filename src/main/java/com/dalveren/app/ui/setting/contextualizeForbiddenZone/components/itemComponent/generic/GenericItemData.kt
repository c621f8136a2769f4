/*
 * Gson model for a generic item, holding text UI data under "ui" and a navigation path under
 * "navigate_path".
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.itemComponent.generic

import com.google.gson.annotations.SerializedName
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.uiComponent.GeneralTextUIComponent

/**
 * Because every parameter has a default, a no-argument build gives an empty UIData and an empty
 * path.
 */
data class GenericItemData(
    @SerializedName("ui")
    val uiData: GeneralTextUIComponent.UIData = GeneralTextUIComponent.UIData(),
    @SerializedName("navigate_path")
    val path: String = ""
) {
    /**
     * The output labels the class as Data.
     */
    override fun toString(): String = "Data(uiData=$uiData, path=$path)"
}
