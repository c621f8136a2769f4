/*
 * Tracks, for one conversation, whether older and newer messages remain to be fetched remotely or
 * loaded locally, and how many to load. Each side holds a SyncInfo: HasMoreMessage carries the id
 * to continue from, and NoMoreMessage closes that side. A side counts as finished only when its
 * SyncInfo is NoMoreMessage and its local flag is false. A request id must be in pendingRequestIds
 * before its reply reaches onMessageIdsLoaded, which ignores unknown or repeated ids.
 */
package com.dalveren.app.ui.chat2.loading

import com.ixtefen.android.appkit.logging.Logger2

class SyncMessageTracker(val conversationId: Long) {
    val pendingRequestIds: MutableSet<String> = mutableSetOf()
    var olderMessageSyncInfo: SyncInfo = SyncInfo.HasMoreMessage(conversationId)
        private set
    var olderLoadCount: Int = 20
    var hasMoreOlderLocal: Boolean = true
        private set
    var newerMessageSyncInfo: SyncInfo
        private set
    var newerLoadCount: Int
    var hasMoreNewerLocal: Boolean
        private set

    init {
        // A conversationId of 0 starts the newer side finished with nothing to load, while the
        // older side still starts open with a count of 20.
        if (conversationId == 0L) {
            newerMessageSyncInfo = SyncInfo.NoMoreMessage
            newerLoadCount = 0
            hasMoreNewerLocal = false
        } else {
            newerMessageSyncInfo = SyncInfo.HasMoreMessage(conversationId)
            newerLoadCount = 20
            hasMoreNewerLocal = true
        }
    }

    fun isNewerSideFinished(): Boolean {
        return !hasNewerRemoteMessages() && !hasMoreNewerLocal
    }

    fun isOlderSideFinished(): Boolean {
        return !hasOlderRemoteMessages() && !hasMoreOlderLocal
    }

    fun hasNewerRemoteMessages(): Boolean {
        return newerMessageSyncInfo !is SyncInfo.NoMoreMessage
    }

    fun hasOlderRemoteMessages(): Boolean {
        return olderMessageSyncInfo !is SyncInfo.NoMoreMessage
    }

    /**
     * With conversationId 0, only the older count grows; otherwise only the newer count does.
     */
    fun addToLoadCount(count: Int) {
        if (conversationId == 0L) {
            olderLoadCount += count
        } else {
            newerLoadCount += count
        }
    }

    fun setLocalMoreFlags(hasMoreNewer: Boolean, hasMoreOlder: Boolean) {
        hasMoreNewerLocal = hasMoreNewer
        hasMoreOlderLocal = hasMoreOlder
        Logger2.debug("ChatSyncMessageIds - hasMoreNewerLocalMessage = $hasMoreNewerLocal - hasMoreOlderLocalMessage = $hasMoreOlderLocal")
    }

    fun onMessageIdsLoaded(data: ChatMessageIdListResponseData) {
        // remove returns false for an id that was never registered or was already handled, so a
        // late or duplicate reply changes nothing.
        if (!pendingRequestIds.remove(data.requestId)) return
        if (data.around) {
            // An around reply is applied only when its cursor equals conversationId; any other
            // around reply is dropped, and its request id has already been removed.
            if (conversationId != data.cursorMessageId) return

            val cursorMessageId = data.cursorMessageId
            if (cursorMessageId == 0L) {
                val newestMessageId = data.messageIds.minOrNull() ?: cursorMessageId
                newerMessageSyncInfo = SyncInfo.NoMoreMessage
                olderMessageSyncInfo = if (newestMessageId < cursorMessageId) SyncInfo.HasMoreMessage(newestMessageId) else SyncInfo.NoMoreMessage
            } else {
                val newestMessageId = data.messageIds.maxOrNull() ?: cursorMessageId
                val oldestMessageId = data.messageIds.minOrNull() ?: cursorMessageId
                // Ids beyond the cursor keep that side open from the extreme id. For example,
                // cursor 50 with ids [40, 50, 60] gives newer HasMoreMessage(60) and older
                // HasMoreMessage(40), while ids [50] close both sides.
                newerMessageSyncInfo = if (newestMessageId > cursorMessageId) SyncInfo.HasMoreMessage(newestMessageId) else SyncInfo.NoMoreMessage
                olderMessageSyncInfo = if (oldestMessageId < cursorMessageId) SyncInfo.HasMoreMessage(oldestMessageId) else SyncInfo.NoMoreMessage
            }
        } else if (data.chronological) {
            // A chronological page moves only the newer cursor, to the last id in list order; an
            // empty page closes the newer side.
            newerMessageSyncInfo = if (data.messageIds.isEmpty()) SyncInfo.NoMoreMessage else SyncInfo.HasMoreMessage(data.messageIds.last())
        } else {
            // Any other page is treated as older: its last id becomes the older cursor, and an
            // empty page closes the older side.
            olderMessageSyncInfo = if (data.messageIds.isEmpty()) SyncInfo.NoMoreMessage else SyncInfo.HasMoreMessage(data.messageIds.last())
        }
        Logger2.debug(
            "ChatSyncMessageIds - olderMessageSyncInfo = $olderMessageSyncInfo - newerMessageSyncInfo = $newerMessageSyncInfo"
        )
    }

    /**
     * NoMoreMessage is a singleton, so the has*RemoteMessages checks test it by type with !is.
     */
    sealed class SyncInfo {
        data class HasMoreMessage(val cursorMessageId: Long) : SyncInfo()
        object NoMoreMessage : SyncInfo()
    }
}
