package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.util.EventBus

/** Injected into the chat list presenters (ChatListBasePresenter); no member of it is called yet. */
class SAGetIndicatorStatusInteractor(val eventBus: EventBus)
