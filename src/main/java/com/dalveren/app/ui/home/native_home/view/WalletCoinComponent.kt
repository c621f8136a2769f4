package com.dalveren.app.ui.home.native_home.view

/**
 * A single wallet bar item. [status] starts at 14; 12 is used for logged-out users.
 */
data class WalletCoinComponent(
    val balanceText: String,
    val defaultGreyText: String,
    val appRl: String,
    val isConfiguredBalance: Boolean = false,
    val sectionId: String = "",
    val systemName: String = "",
    val isUnauthenticatedRedirect: Boolean = true,
    var imageUrl: String = "",
    var redDotShow: Boolean = false,
) {
    /**
     * Declared outside the constructor, so status is not part of equals, hashCode or copy. A list
     * differing only in status compares equal.
     */
    var status: Int = 14
}
