/*
 * Collects one search response. Only hashCode is required at construction, and every other field
 * starts as null and may be set later, so each one needs a null check.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel

import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem

data class SearchResult(
  val hashCode: Int,
  var processedQuery: String? = null,
  var conversations: List<SearchItem>? = null,
  var messages: List<SearchItem>? = null,
  var localConversations: List<ChatListItem>? = null,
  var messagesCount: Int? = null,
  var hasMoreMessages: Boolean? = null,
  var nextMessagesOffset: String? = null,
  var apiErrorMessage: String? = null
)
