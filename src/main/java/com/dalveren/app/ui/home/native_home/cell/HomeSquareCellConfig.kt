/*
 * Describes the layout settings of a home square cell, such as icon counts per row, colors,
 * background and scrolling. Instances are built from a JSONObject through Gson.
 */
package com.dalveren.app.ui.home.native_home.cell

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.util.GsonUtil
import org.json.JSONObject

data class HomeSquareCellConfig(
    @SerializedName("name") val layoutName: String?,
    @SerializedName("id") val layoutId: Int?,
    @SerializedName("min_icon") val minIcon: Int,
    @SerializedName("max_icon") val maxIcon: Int,
    @SerializedName("max_row") val maxRow: Int,
    @SerializedName("background_image") val backgroundImage: String?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("carousel_bar_indicator_color") val indicatorColor: String?,
    @SerializedName("scrollable") val scrollable: Boolean,
    @SerializedName("card_display") val cardDisplay: Float,
    @SerializedName("text_color") val textColor: String?,
    @SerializedName("min_icon_per_row") val minIconPerRow: Int,
) {
    companion object {
        /**
         * The JSONObject is turned back into a string and parsed by GSON. Fields are matched by
         * their SerializedName keys, such as "min_icon", not by the property names.
         */
        @JvmStatic
        fun fromJsonObject(jsonObj: JSONObject): HomeSquareCellConfig =
            GsonUtil.GSON.fromJson(jsonObj.toString(), HomeSquareCellConfig::class.java)
    }
}
