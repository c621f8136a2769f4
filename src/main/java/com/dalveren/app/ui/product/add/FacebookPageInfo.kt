package com.dalveren.app.ui.product.add

import com.google.gson.annotations.SerializedName

/**
 * A Facebook page the user can share to: its id, name and page access token as the page picker
 * returns them (Gson, Graph API keys), and whether it is the one picked. The automated sharing
 * module stores the picked one and posts to the page's feed with its token.
 */
class FacebookPageInfo {
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    @SerializedName("access_token")
    var pageAccessToken: String? = null

    @JvmField
    var selected: Boolean = false
}
