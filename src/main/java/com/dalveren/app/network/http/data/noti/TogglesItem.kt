/*
 * Gson model of one toggle inside a SectionsItem. Every field is nullable with a null default, and
 * toggleOptionShift is the id a SetEmailToggleRequest sends back.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class TogglesItem(

        @field:SerializedName("toggle_name")
        val toggleName: String? = null,

        @field:SerializedName("toggle_value")
        val toggleValue: Boolean? = null,

        @field:SerializedName("toggle_option_shift")
        val toggleOptionShift: Int? = null,

        @field:SerializedName("toggle_description")
        val toggleDescription: String? = null
)
