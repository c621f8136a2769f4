/*
 * Bundles the user, shop, conversation id, type and enabled flag into one parameter.
 */
package com.dalveren.plugins.chatinterface.offer.param

class ConversationParam(val userId: Long, val shopId: Long, val conversationId: String, val type: Int, val isEnabled: Boolean)
