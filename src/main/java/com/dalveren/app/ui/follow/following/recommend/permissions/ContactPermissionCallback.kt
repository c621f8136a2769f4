package com.dalveren.app.ui.follow.following.recommend.permissions

import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.proto.PopupTapAction

class ContactPermissionCallback(private val manager: RecommendPermissionManager) : PermissionsService.PermissionResultCallback {
    override fun onResult(grants: MutableList<Boolean>?, _results: MutableList<Int>?, action: PopupTapAction) {
        // Only the first grant decides. A null or empty grants list counts as a denial and shows
        // the permission dialog.
        if (grants != null && grants.isNotEmpty() && grants[0]) {
            // permission granted
            // load the friends found in the contacts
            manager.postNetworkEvent("FETCH_CONTACT_FRIEND_LIST")
        } else {
            // permission denied
            // show the contact permission dialog
            manager.postNetworkEvent("SHOW_CONTACT_PERMISSION_DIALOG")
        }
    }
}
