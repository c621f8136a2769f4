/*
 * Names a chat either by its conversation id or by the other agent's user id, and can be passed in
 * Intent extras.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class ChatIdentity : Parcelable {
    @Parcelize
    data class ConversationId(val convId: Long) : ChatIdentity()

    @Parcelize
    data class OtherUserId(val otherAgentUserId: Long) : ChatIdentity()
}
