/*
 * Gson-mapped models for the image, animation and font-colour assets of one bottom tab. They hold
 * a main and a secondary asset set plus an optional campaign icon.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service.data

import com.google.gson.annotations.SerializedName

data class BottomTabAssets(
    @SerializedName("main")
    val main: BottomTabAsset? = null,
    @SerializedName("secondary")
    val secondary: BottomTabAsset? = null,
    @SerializedName("campaign")
    val campaign: BottomCampaignTabAsset? = null,
) {
    data class BottomTabAsset(
        @SerializedName("selected_image_hash")
        val selected_image_hash: String? = null,
        @SerializedName("unselected_image_hash")
        val unselected_image_hash: String? = null,
        @SerializedName("animation_hash")
        val animation_hash: String? = null,
        @SerializedName("selected_font_colour")
        val selected_font_colour: String? = null,
        @SerializedName("transition_animation_hash")
        val transition_animation_hash: String? = null,
    )

    /**
     * Every parameter has a default, so Kotlin adds a no-argument constructor. Fields absent from
     * the JSON keep Long.MIN_VALUE, while an explicit JSON null becomes null.
     */
    data class BottomCampaignTabAsset(
        @SerializedName("id")
        val id: Long? = Long.MIN_VALUE,
        @SerializedName("start_time")
        val start_time: Long? = Long.MIN_VALUE,
        @SerializedName("end_time")
        val end_time: Long? = Long.MIN_VALUE,
        @SerializedName("icon_hash")
        val icon_hash: String? = null,
    )
}
