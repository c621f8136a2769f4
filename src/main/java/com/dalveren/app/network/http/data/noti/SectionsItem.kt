/*
 * Gson model of one settings section with its name, description and toggles. Every field defaults
 * to null, so missing keys still parse.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class SectionsItem(

        @field:SerializedName("section_name")
        val sectionName: String? = null,

        @field:SerializedName("toggles")
        val toggles: List<TogglesItem>? = null,

        @field:SerializedName("section_description")
        val sectionDescription: String? = null
)
