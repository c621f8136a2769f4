/*
 * Mutable holder for a buyer chat's conversation identity, paging and search fields, display
 * details, selection and pending message ids; it has no behavior of its own.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.tobuyer

import android.util.LongSparseArray
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo
import java.util.LinkedHashSet

class ToBuyerChatState {

    var conversationId: Long = 0L

    var entryPoint: Int = 0

    var pageIndex: Int = 0

    /**
     * Both intentions must be assigned before they are read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstIntention: ChatIntention
    lateinit var curIntention: ChatIntention

    var fromMessageId: Long? = null
    var toMessageId: Long? = null
    var keyword: String? = null
    var requestId: String? = null

    var productName: String? = null
    var pinnedMessageId: Long? = null
    var lastSender: String? = null
    var shopName: String? = null
    var buyerName: String? = null
    var avatarUrl: String? = null
    var shopRegion: String? = null
    var toUserAvatarUrl: String? = null
    var hasMore: Boolean = false
    var isMuted: Boolean = false
    var highlightInfo: ChatHighlightInfo? = null
    var searchInfo: ChatSearchInfo? = null
    var isSearching: Boolean = false
    /**
     * Starts at -1, which is not a valid list index.
     */
    var selectedIndex = -1

    val selectedMessages = LongSparseArray<Boolean>()
    /**
     * LinkedHashSet keeps ids in insertion order and ignores a repeated add of the same id.
     */
    val pendingMessageIds: MutableSet<Long> = LinkedHashSet()
    var isVisible: Boolean = true
}
