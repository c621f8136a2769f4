/*
 * Shop and user IDs with a user name that may be null.
 */
package com.dalveren.app.web.protocol

data class ChatProductSelectionData(val shopId: Long, val userId: Long, val userName: String?)
