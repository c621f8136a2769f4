/*
 * Holds four network-bus listeners for a LoginPresenter, which register and unregister add and
 * remove together. ACCOUNT_FOUND_SUCCESS removes both account-found listeners and starts a
 * switch-account PhoneLoginFlow. ACCOUNT_FOUND_FAIL removes all four listeners and shows the
 * invalid-account notice. NEW_LOGIN tracking runs only while presenter.accountFlow is set, and
 * REGISTER_SUCCESS tracks a phone sign-up. The listeners are fields, so the instances given to
 * register are the same ones unregister removes.
 */
package com.dalveren.app.ui.auth2.login

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.ar.R
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.ui.auth.login.LoginEvent
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.SignupTrigger
import com.dalveren.protocol.action.ResponseCommon

class LoginEventRegistry(val presenter: LoginPresenter) : EventHandler {

    val accountFoundSuccessHandler = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommon
            // Unregisters the two account-found handlers before starting the flow, so the same event cannot
            // start a second flow.
            EventBus.unregister("ACCOUNT_FOUND_SUCCESS", this, EventBus.BusType.NETWORK_BUS)
            EventBus.unregister("ACCOUNT_FOUND_FAIL", accountFoundFailHandler, EventBus.BusType.NETWORK_BUS)
            // Create login flow and start it
            val accountFlow = PhoneLoginFlow(
                presenter.loginView.activity,
                presenter.pendingLoginId,
                presenter.pdpaManager,
                presenter.deviceStore
            ).apply {
                // The flag is set inside apply, before start, so the flow already carries it when
                // it begins.
                isSwitchAccount = true
            }
            // The flow is stored on the presenter so newLoginHandler can read its login type when
            // NEW_LOGIN arrives.
            presenter.accountFlow = accountFlow
            // fromSource comes from the login view and is set before start.
            accountFlow.fromSource = presenter.loginView.getFromSource()
            accountFlow.start()
        }
    }

    val accountFoundFailHandler = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val responseCommon = event.data as ResponseCommonData
            // This removes every listener, NEW_LOGIN and REGISTER_SUCCESS included, and they stay
            // off the bus until register is called again.
            presenter.eventRegistry.unregister()
            NoticeHelper.showStringResource(R.string.sp_invalid_account_or_password)
        }
    }

    val newLoginHandler = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as LoginEvent
            // NEW_LOGIN is ignored while no accountFlow exists. The login type comes from the flow
            // and feeds the sync trigger, the marketing tracker and AuthTracking.
            presenter.accountFlow?.apply {
                val loginView = presenter.loginView
                val loginType = getLoginType()
                ManualLoginTrigger.triggerSync(loginType)
                loginView.marketingTrackingSession.trackLogin(loginView.activity, loginType)
                AuthTracking.trackLoginSuccess(loginType, loginView.getFromSource())
            }
        }
    }

    val registerSuccessHandler = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommon
            val loginView = presenter.loginView
            // Sign-up tracking is fixed to the phone channel and takes the user id from the
            // response.
            loginView.marketingTrackingSession.trackSignup(loginView.activity, "phone", data.userid)
            SignupTrigger.triggerSync("phone")
        }
    }

    /**
     * LoginPresenter.onStop calls this, so all four listeners are off the bus while the screen is
     * stopped.
     */
    override fun unregister() {
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountFoundFailHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("NEW_LOGIN", newLoginHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("REGISTER_SUCCESS", registerSuccessHandler, EventBus.BusType.NETWORK_BUS)
    }

    override fun register() {
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ACCOUNT_FOUND_FAIL", accountFoundFailHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.register("NEW_LOGIN", newLoginHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.register("REGISTER_SUCCESS", registerSuccessHandler, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * These UI hooks do nothing; all four listeners live on the network bus.
     */
    override fun unregisterUI() {}

    override fun registerUI() {}
}
