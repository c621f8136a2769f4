/*
 * Names a chat room either by conversation id or by agent shop and buyer pair, parcelable for
 * bundles.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class ChatRoomKey : Parcelable {

    @Parcelize
    data class ConversationId(val convId: Long) : ChatRoomKey()

    @Parcelize
    data class OtherUserId(val agentShopId: Long, val buyerUserId: Long) : ChatRoomKey()
}
