/*
 * Carries one user's id with flags for user and ad blocking.
 */
package com.dalveren.app.data.viewmodel

data class ChatBlockInfo(
    val userId: Long,
    val userBlocked: Boolean,
    val adsBlocked: Boolean
)
