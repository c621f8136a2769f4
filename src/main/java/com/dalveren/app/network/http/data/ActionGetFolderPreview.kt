package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** Asks for the latest action of each listed action category (the notification folders). */
data class ActionGetFolderPreview(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("action_cate_list")
    val actionCateList: List<Int>
)
