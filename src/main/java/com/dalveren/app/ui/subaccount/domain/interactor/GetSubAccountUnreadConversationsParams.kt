package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationSyncCursor

/** One page of unread conversations: where the shown pages began and where the next one starts (null: first page). */
class GetSubAccountUnreadConversationsParams(
    val cursor: SAConversationSyncCursor?,
    val nextCursor: SAConversationSyncCursor?,
) : RequestData("GetSubAccountUnreadConversationsInteractor", "GetSubAccountUnreadConversationsInteractor", 0, false)
