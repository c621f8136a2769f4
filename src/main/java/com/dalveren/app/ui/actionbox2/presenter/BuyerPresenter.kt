package com.dalveren.app.ui.actionbox2.presenter

import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.domain.interactor.ActionContentLoad
import com.dalveren.app.domain.interactor.ActionGroupInteractor
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractor
import com.dalveren.app.domain.interactor.noti.MarkActionListAsReadInteractor
import com.dalveren.app.domain.interactor.noti.RemoveActionInteractor
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter

/**
 * The presenter of the buyer's notifications list (action type 4, under the folders header): the
 * action box list with its unread counts.
 */
class BuyerPresenter(
    actionStore: ActionUnreadStore,
    fetchInteractor: ActionContentLoad,
    groupInteractor: ActionGroupInteractor,
    clearInteractor: GetNotiUnreadCountInteractor,
    readInteractor: GetNotiFoldersUnreadCountInteractor,
    actionInteractor: RemoveActionInteractor,
    markInteractor: ActionGetIdListInteractor,
    loadInteractor: MarkActionListAsReadInteractor,
    deleteInteractor: MarkActionCateListAsReadInteractor
) : ActionBoxPresenter(actionStore, fetchInteractor, groupInteractor, clearInteractor, readInteractor,
    actionInteractor, markInteractor, loadInteractor, deleteInteractor)
