/*
 * Carries a chat user's id, shop id and name as one value.
 */
package com.dalveren.plugins.chatinterface.product.param

class ChatUserParam(val userId: Long, val shopId: Long, val userName: String)
