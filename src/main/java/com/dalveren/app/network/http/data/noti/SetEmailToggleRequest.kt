/*
 * Gson request body that sets one email toggle, identified by its option shift, to a true or false
 * value.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class SetEmailToggleRequest(
        @SerializedName("toggle")
        val toggle: ToggleList
) {
    data class ToggleList(
            @SerializedName("toggle_option_shift")
            val toggleOptionShift: Int,
            @SerializedName("toggle_value")
            val toggleValue: Boolean
    )
}
