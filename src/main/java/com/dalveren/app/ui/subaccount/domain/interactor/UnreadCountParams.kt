package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor.RequestData

/** Loads the next [limit] stored conversations of each kind into the conversation list. */
class UnreadCountParams(val limit: Int) :
    RequestData("LocalUnreadConversationsInteractor", "LocalUnreadConversationsInteractor", 0, false)
