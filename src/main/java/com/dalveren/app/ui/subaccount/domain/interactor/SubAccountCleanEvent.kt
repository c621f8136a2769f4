package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseInteractor2

/** Asks SyncConversationsInteractor to drop the sub-account's conversation sync state (on logout). */
class SubAccountCleanEvent : BaseInteractor2.RequestData(
    "SubAccountCleanEvent",
    "LoadConversationsInteractor",
    0,
    false
)
