/*
 * Holds the group and shop auto-reply switches, each with its optional name or content text.
 */
package com.dalveren.android.pluginchat.data.viewmodel

data class ShopAutoReply(
    val isGroupAutoReplyEnabled: Boolean,
    val groupAutoReplyName: String?,
    val groupAutoReplyContent: String?,
    val isShopAutoReplyEnabled: Boolean,
    val shopAutoReplyContent: String?
)
