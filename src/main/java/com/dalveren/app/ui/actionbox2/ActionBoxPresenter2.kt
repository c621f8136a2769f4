package com.dalveren.app.ui.actionbox2

import com.dalveren.app.domain.interactor.SellerActionProbeInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.ui.base.ScreenPresenter

/**
 * The notifications header's presenter: each start asks again for the unread counts (all and per
 * folder) and for the seller folders' newest actions.
 */
class ActionBoxPresenter2(
    val probeInteractor: SellerActionProbeInteractor,
    val unreadCountInteractor: GetNotiUnreadCountInteractor,
    val foldersUnreadCountInteractor: GetNotiFoldersUnreadCountInteractor
) : ScreenPresenter<ActionBoxView>() {

    override fun onStart() {
        unreadCountInteractor.execute()
        foldersUnreadCountInteractor.execute()
        probeInteractor.schedule(SellerActionProbeInteractor.SellerActionProbeRequest())
    }

    override fun onStop() {
    }
}
