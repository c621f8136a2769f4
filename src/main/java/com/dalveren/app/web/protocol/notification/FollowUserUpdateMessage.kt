package com.dalveren.app.web.protocol.notification

/** The web page's note that the user followed or unfollowed a shop. */
data class FollowUserUpdateMessage(val shopId: Long, val isFollowed: Boolean)
