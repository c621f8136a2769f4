/*
 * Request body that carries one query per message id in a batch.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsRequest(

    @SerializedName("query")
    val query: List<ChatAngbaoDetailsQuery>

)
