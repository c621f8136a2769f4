/*
 * Gson model for the title, hint text and button text of an editable text item. Each is nullable
 * and defaults to null.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.uiComponent

import com.google.gson.annotations.SerializedName

data class EditableTextUIData(
    @SerializedName("title")
    val title:String? = null,
    @SerializedName("edit_hint_text")
    val editHintText: String? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
) {
    /**
     * The output labels the class as UIData.
     */
    override fun toString(): String =
        "UIData(title=$title, editHintText=$editHintText, buttonText=$buttonText)"
}
