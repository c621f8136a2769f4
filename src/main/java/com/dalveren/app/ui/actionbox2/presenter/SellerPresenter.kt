package com.dalveren.app.ui.actionbox2.presenter

import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.domain.interactor.ActionContentLoad
import com.dalveren.app.domain.interactor.ActionGroupInteractor
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractor
import com.dalveren.app.domain.interactor.noti.MarkActionListAsReadInteractor
import com.dalveren.app.domain.interactor.noti.RemoveActionInteractor
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter

/**
 * The presenter of the seller's notifications list (action type 24, under the seller folders
 * header): the action box list, and on each load the newest stored action of every seller folder
 * for the header rows (SELLER_ACTION_PROBE).
 */
class SellerPresenter(
    actionStore: ActionUnreadStore,
    fetchInteractor: ActionContentLoad,
    groupInteractor: ActionGroupInteractor,
    clearInteractor: GetNotiUnreadCountInteractor,
    readInteractor: GetNotiFoldersUnreadCountInteractor,
    actionInteractor: RemoveActionInteractor,
    markInteractor: ActionGetIdListInteractor,
    loadInteractor: MarkActionListAsReadInteractor,
    deleteInteractor: MarkActionCateListAsReadInteractor,
    val probeInteractor: SellerActionProbeInteractor
) : ActionBoxPresenter(actionStore, fetchInteractor, groupInteractor, clearInteractor, readInteractor,
    actionInteractor, markInteractor, loadInteractor, deleteInteractor) {

    override fun onInit() {
        super.onInit()
        probeInteractor.schedule(SellerActionProbeInteractor.SellerActionProbeRequest())
    }

    override fun onRefresh() {
        super.onRefresh()
        probeInteractor.schedule(SellerActionProbeInteractor.SellerActionProbeRequest())
    }
}
