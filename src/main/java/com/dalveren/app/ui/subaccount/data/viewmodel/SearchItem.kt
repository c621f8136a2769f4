/*
 * Holds one search hit. Because equals and hashCode include the var fields, changing one of them
 * also changes both results.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel

data class SearchItem(
  val bizId: Int,
  val conversationId: Long,
  val userId: Long,
  var username: String?,
  var userAvatar: String?,
  val messageId: Long,
  val message: String?,
  val messageTimestamp: Long? = null,
  var isUserDeleted: Boolean? = false,
  var isUserBanned: Boolean? = false,
  var messageStatus: Int? = null,
  val unreadCount: Int? = null,
  val isLastMsgDeleted: Boolean = false
)
