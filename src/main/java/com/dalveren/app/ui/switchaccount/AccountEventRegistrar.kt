/*
 * Turns network-bus results for account removal and token checks into updates of the
 * switch-account screen. register and unregister pair the same four event names with the same
 * listener instances on NETWORK_BUS, and the UI hooks do nothing. Each listener casts event.data
 * to the payload it expects and acts through presenter.data, the SwitchAccountView that afterViews
 * assigns, so that view must be set before any of these events arrive.
 */
package com.dalveren.app.ui.switchaccount

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.CheckTokenFailure
import com.dalveren.app.network.processors.login.CheckTokenSuccess
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R

class AccountEventRegistrar(private val presenter: SwitchAccountPresenter) : EventHandler {

    override fun register() {
        // Each name and listener here must match its unregister call exactly, because unregister
        // passes the same field instances to undo these registrations.
        EventBus.register("REMOVE_ACCOUNT_SUCCESS", removeAccountSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("REMOVE_ACCOUNT_FAILURE", removeAccountFailureListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_TOKEN_SUCCESS", checkTokenSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_TOKEN_FAILURE", checkTokenFailureListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("REMOVE_ACCOUNT_SUCCESS", removeAccountSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("REMOVE_ACCOUNT_FAILURE", removeAccountFailureListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_TOKEN_SUCCESS", checkTokenSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_TOKEN_FAILURE", checkTokenFailureListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        // Nothing to register
    }

    override fun unregisterUI() {
        // Nothing to unregister
    }

    /**
     * The success payload is the removed user id. It is dropped from the persisted login store
     * first and then from the on-screen list, and the progress overlay is hidden before the
     * success notice.
     */
    private val removeAccountSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val removedAccountId = event.data as Long
            presenter.userLoginStore.removeUser(removedAccountId)
            presenter.data.apply {
                removeAccount(removedAccountId)
                hideProgress()
                NoticeHelper.showSuccessMessage(
                    resources.getString(R.string.sp_switch_account_removed_account)
                )
            }
        }
    }

    private val removeAccountFailureListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val errorResponse = event.data as ResponseCommonData
            presenter.data.apply {
                // Server text takes priority over the code. For example, a blank or null
                // errorMessage with errorCode -100 gives the network-error string, while any other
                // code, such as 500, gives the generic system-error string.
                val errorMsg : String = when {
                    !errorResponse.errorMessage.isNullOrBlank() -> {
                        errorResponse.errorMessage
                    }
                    // -100: network error
                    errorResponse.errorCode == -100 -> {
                        resources.getString(R.string.sp_network_error)
                    }
                    else -> {
                        resources.getString(R.string.sp_system_error)
                    }
                }
                showToast(errorMsg)
                hideProgress()
            }
        }
    }

    private val checkTokenSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws ClassCastException for any other payload type; no field of the
            // payload is read.
            event.data as CheckTokenSuccess
            // Clear the current session before restarting into the switched account
            val store = UserDataStore.getInstance()
            // After clear, save is called on the results of the userId and token calls, and both
            // happen before restartApp relaunches the app with the switched-account label.
            store.clear()
            (store.userId().c(0L) as UserDataStore).save()
            (store.token().c(null) as UserDataStore).save()
            ShopeeApplication.restartApp(false, "me", AppKitTools.string(R.string.sp_label_switched_account), null)
        }
    }

    private val checkTokenFailureListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Progress is hidden first on every branch, and then the error code decides what
            // happens to the chosen account.
            val failureResponse = event.data as CheckTokenFailure
            presenter.data.run {
                hideProgress()
                when (failureResponse.errorCode) {
                    // network error
                    -100 -> showToast(resources.getString(R.string.sp_network_error))
                    // Code 4 drops the account from the persisted store and from the list, the
                    // same two steps as a successful removal, but shows no notice.
                    4 -> {
                        presenter.userLoginStore.removeUser(failureResponse.userId)
                        removeAccount(failureResponse.userId)
                    }
                    // banned account
                    9 -> {
                        // The banned popup is tracked as an impression before it is shown. Its
                        // buttons go to BannedAccountDialogListener, which is built with this
                        // view.
                        trackingSession.popupTracking.tracker.sendImpression(
                            Info.InfoBuilder.builder().withPageType("switch_account")
                                .withPageSection("banned_account_popup")
                        )
                        AppUtils.createDialogFromResIdsWithListener(context, 0,
                            R.string.sp_switch_account_acc_banned_dialog_msg, R.string.sp_label_cancel,
                            R.string.sp_contact_us, BannedAccountDialogListener(this)).show()
                    }
                    else -> {
                        // go to login page for account
                        presenter.run {
                            // Any unlisted code invalidates the stored login for that user id and
                            // then opens its login page, the same path onAccountSelected takes for
                            // an expired session.
                            userLoginStore.invalidate(failureResponse.userId)
                            navigateToLogin(failureResponse.userId)
                        }
                    }
                }
            }
        }
    }
}
