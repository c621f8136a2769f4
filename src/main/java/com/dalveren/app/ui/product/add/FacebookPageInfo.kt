package com.dalveren.app.ui.product.add

/**
 * A Facebook page the user can share to: its id and name as the page picker returns them (Gson),
 * and whether it is the one picked.
 */
class FacebookPageInfo {
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var selected: Boolean = false
}
