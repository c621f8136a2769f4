/*
 * Bundles the interactors a to-buyer chat uses to send text, images, video, products, offer
 * replies, orders and evaluations, or to resend a message. It also holds mutable state for a
 * pending send target and a pending retry.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ReplyOfferChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendEvaluationChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendCplProductChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendItemDetailChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendOrderChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendTextChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendVideoChatToBuyerInteractor

class ToBuyerInteractors(val sendTextChatInteractor: SendTextChatInteractor,
                         val sendImageChatInteractor: SendImageChatInteractor,
                         val sendVideoChatInteractor: SendVideoChatToBuyerInteractor,
                         val resendChatMessageInteractor: ResendChatMessageInteractor,
                         val sendProductChatInteractor: SendCplProductChatInteractor,
                         val sendProductChatInteractorV2: SendItemDetailChatInteractor,
                         val replyOfferChatInteractor: ReplyOfferChatInteractor,
                         val sendOrderChatInteractor: SendOrderChatInteractor,
                         val sendEvaluationChatInteractor: SendEvaluationChatInteractor) {
    /**
     * -1 means no target index; isSendTargetSet also needs a positive conversation id, so
     * pendingIndex 2 with pendingConvId 0 still counts as unset.
     */
    var pendingIndex = -1
    var pendingConvId = -1L
    val isSendTargetSet get() = pendingIndex != -1 && pendingConvId > 0

    /**
     * Both start at -1, and nothing in this class changes them.
     */
    var pendingRetryIndex: Int = -1
    var pendingRetryCount: Int = -1
}
