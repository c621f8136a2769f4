/*
 * Presenter for the chat list activity's distribution status. It exposes the get and set
 * interactors, passed in through its constructor, to DistributionEventHandler. It ties that
 * handler to lifecycle hooks: onStop and onPause call register and registerUI, and onStart and
 * onResume make the matching unregister calls.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.subaccount.domain.interactor.GetDistributionStatusInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SetDistributionStatusInteractor
import com.dalveren.app.ui.subaccount.ui.chatlist.SubAccountChatListActivity

class DistributionStatusPresenter(
    @JvmField val getDistributionStatusInteractor: GetDistributionStatusInteractor,
    @JvmField val setDistributionStatusInteractor: SetDistributionStatusInteractor
) : ScreenPresenter<SubAccountChatListActivity>() {
    @JvmField
    val eventHandler2: EventHandler = DistributionEventHandler(this)

    override fun onStart() {
        eventHandler2.unregister()
    }

    override fun onResume() {
        eventHandler2.unregisterUI()
    }

    override fun onStop() {
        eventHandler2.register()
    }

    override fun onPause() {
        eventHandler2.registerUI()
    }
}
