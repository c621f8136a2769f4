/*
 * Groups the UIData model that Gson fills from the title, title_color, description and
 * current_value keys, all of them nullable strings.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.uiComponent

import com.google.gson.annotations.SerializedName

class GeneralTextUIComponent {

    data class UIData(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("title_color")
        val titleColorCode: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("current_value")
        var current_value: String? = null,
    )
}
