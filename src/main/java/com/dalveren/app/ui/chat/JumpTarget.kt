/*
 * Parcelable jump targets for a chat: either a specific message id or the latest message.
 */
package com.dalveren.app.ui.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class JumpTarget : Parcelable {
    @Parcelize
    data class JumpToMessage(val msgId: Long) : JumpTarget()

    @Parcelize
    object JumpToLatest : JumpTarget()
}
