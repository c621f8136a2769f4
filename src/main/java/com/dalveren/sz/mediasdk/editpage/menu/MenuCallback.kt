package com.dalveren.sz.mediasdk.editpage.menu

/**
 * Told which edit-page menu item was tapped.
 */
interface MenuCallback {
    fun onMenuClick(menuId: Int)
}
