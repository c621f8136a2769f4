/*
 * Wraps the optional list of notification setting pages in a response.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("pages")
    val pages: List<PagesItem>? = null

)
