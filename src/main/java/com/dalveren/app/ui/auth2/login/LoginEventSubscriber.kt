/*
 * Listens on the network event bus for login results and phone-number checks, and turns them into
 * calls on the presenter's login view. Each provider's success event carries a response with a
 * new-account flag and a user id, which are passed on under a fixed provider name. The
 * number-check listener also resumes a phone login that the presenter marked as pending: it builds
 * and starts a PhoneLoginFlow and stores it as the presenter's flowListener, which the new-login
 * listener reads later for the login type. register and unregister must be called in pairs.
 */
package com.dalveren.app.ui.auth2.login

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth.login.LoginEvent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.protocol.action.ResponseCommon

class LoginEventSubscriber internal constructor(private val presenter: AvatarLoginPresenter) : EventHandler {
    /**
     * Hides loading only when the presenter is not flagged as loading. If a flow is active, it
     * reports success with that flow's login type, as an existing account with user id 0;
     * otherwise it shows loading.
     */
    private val newLoginListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as LoginEvent
            val presenter = presenter
            if (!presenter.isLoading) {
                presenter.getView().hideLoading()
            }
            val accountFlow = presenter.flowListener
            if (accountFlow != null) {
                presenter.getView().onLoginSuccess(accountFlow.getLoginType(), false, 0)
            } else {
                presenter.getView().showLoading()
            }
        }}

    private val lineLoginListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommon
            val presenter = presenter
            val loginView = presenter.getView()
            // A missing new-account flag counts as false, and a missing user id as 0.
            val isNewCreate: Boolean? = data.is_new_create
            loginView.onLoginSuccess("line", isNewCreate ?: false, data.userid ?: 0)
        }}


    private val googleLoginListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommon
            val presenter = presenter
            val loginView = presenter.getView()
            val isNewCreate: Boolean? = data.is_new_create
            loginView.onLoginSuccess("google", isNewCreate ?: false, data.userid ?: 0)
        }
    }

    private val facebookLoginListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommon
            val presenter = presenter
            val loginView = presenter.getView()
            val isNewCreate: Boolean? = data.is_new_create
            loginView.onLoginSuccess("facebook", isNewCreate ?: false, data.userid ?: 0)
        }
    }

    private val appleLoginListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommon
            val presenter = presenter
            val loginView = presenter.getView()
            // Comparing with true gives the same result as the other listeners' fallback from null
            // to false.
            val isNewCreate = data.is_new_create == true
            loginView.onLoginSuccess("apple", isNewCreate, data.userid ?: 0)
        }
    }

    /**
     * Loading is always hidden first, whether or not a pending login follows.
     */
    private val checkNumberValidListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as PhoneNumberEvent
            val presenter = presenter
            presenter.getView().hideLoading()
            // Only RESPONSE-type events re-validate, and only fields whose trimmed text is not
            // blank.
            if (data.type == PhoneNumberEvent.PhoneNumberEventType.RESPONSE) {
                // re-run validation on the fields that already hold input
                val loginView = presenter.getView()
                if (AppUtils.getValueTrimmed(loginView.edtLoginId).isNotBlank()) {
                    PhoneNumberHelper.validatePhoneNumber(loginView.context, loginView.edtLoginId.editText?.editableText)
                }
                if (AppUtils.getValueTrimmed(loginView.edtPhoneNumber).isNotBlank()) {
                    PhoneNumberHelper.validatePhoneNumber(loginView.context, loginView.edtPhoneNumber.editText?.editableText)
                }
            }
            // continue a phone login that was waiting for the number check
            if (presenter.pendingPhoneLogin) {
                val loginView = presenter.getView()
                // If the phone field is invalid, a local error is reported instead of starting the
                // flow.
                if (loginView.edtPhoneNumber.validate()) {
                    AppUtils.hideKeyboard(loginView.context)
                    val loginPresenter = loginView.presenter
                    val phoneNo = AppUtils.getValueTrimmed(loginView.edtPhoneNumber)
                    // The flow is built from the view's activity, the trimmed phone number,
                    // pdpaManager and mDeviceStore.
                    val flow = PhoneLoginFlow(loginPresenter.getView().activity, phoneNo, loginPresenter.pdpaManager, loginPresenter.mDeviceStore)
                    // The flow is stored before it starts, so a later NEW_LOGIN event can read its
                    // login type.
                    loginPresenter.flowListener = flow
                    flow.fromSource = loginPresenter.getView().fromSource
                    // The toggle state is read here and copied onto the flow before start.
                    flow.isEmphasizeWhatsAppOtpToggleOn = loginPresenter.featureToggleManager.isEnabled("d8baad5446b0f3b1501204d97d43aaf8ac18705be2c30924202ac4a3ea02737c", null)
                    flow.start()
                } else {
                    TrackingErrorHelper.tracker.reportLocalError(ErrorFlow.LOGIN_WITH_SMS, ErrorAction.LOCAL_LOGIN_WITH_SMS, 1001)
                }
                // Cleared whether or not the flow started, so a later number-check event does not
                // repeat the login.
                presenter.pendingPhoneLogin = false
            }
        }
    }

    /**
     * Any entry-point event, whatever its data, only refreshes the WhatsApp visibility.
     */
    private val whatsappCheckListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.getView().updateWhatsappVisibility()
        }
    }

    /**
     * Nothing is bound at the UI level; all listeners are bound in register.
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

    /**
     * All seven listeners are registered on the network bus under fixed event names. unregister
     * removes them using the same names and the same listener instances.
     */
    override fun register() {
        EventBus.register("CHECK_NUMBER_VALID", checkNumberValidListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_SUCCESS", lineLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_SUCCESS", googleLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FACEBOOK_LOGIN_SUCCESS", facebookLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_SUCCESS", appleLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("WHATSAPP_CHECK_ENTRY_POINT", whatsappCheckListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", checkNumberValidListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_SUCCESS", lineLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_SUCCESS", googleLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FACEBOOK_LOGIN_SUCCESS", facebookLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_SUCCESS", appleLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_CHECK_ENTRY_POINT", whatsappCheckListener, EventBus.BusType.NETWORK_BUS)
    }
}
