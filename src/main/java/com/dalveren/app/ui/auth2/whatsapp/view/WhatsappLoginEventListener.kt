/*
 * Turns network-bus events from the WhatsApp login flow into presenter and view calls, tied
 * together by the presenter's pendingRequestId. A token-check result may start a WhatsApp login
 * through the presenter. A matching vcode response then sends a follow-up LoginRequest that takes
 * over the pending id, and a matching success or failure ends the flow and clears it. Responses
 * that carry another request id are ignored. The presenter's onStart and onStop drive register and
 * unregister.
 */
package com.dalveren.app.ui.auth2.whatsapp.view

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.domain.interactor.auth.AuthResultEvent
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.fingerprintBytes
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.ar.R
import com.dalveren.protocol.action.ResponseCommon

class WhatsappLoginEventListener(private val presenter: WhatsappLoginPresenter) : EventHandler {

    /**
     * The event itself, not its data, is cast to AuthResultEvent. Only TokenCheckResult carries a
     * user id and a token in message. Any other result stops loading and goes to showAuthResult.
     */
    private val tokenCheckListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val tokenResult = event as AuthResultEvent
            if (tokenResult is AuthResultEvent.TokenCheckResult) {
                val userId = tokenResult.userId
                val token = tokenResult.message
                // A null id means nobody is logged in, so the token goes straight to login. A
                // different id lets the user choose through showAccountInfo. The same id shows the
                // same-account error.
                if (presenter.getLoggedInUserId() == null) {
                    presenter.handleWhatsappToken(token)
                } else if (presenter.getLoggedInUserId() != userId) {
                    presenter.getView().showAccountInfo(userId, token)
                } else {
                    presenter.getView().dismissLoading()
                    presenter.getView().showError(
                        BBAppResource.string(
                            R.string.sp_whatsapp_login_same_account_message
                        )
                    )
                }
            } else {
                presenter.getView().dismissLoading()
                presenter.getView().showAuthResult(tokenResult)
            }
        }
    }

    private val vcodeListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val response = event.data as ResponseCommon
            // Acts only on the vcode response to the pending request. It builds a LoginRequest
            // from the device id and fingerprint, the user agent, the returned token and m_token,
            // a fresh otpSeed, and the current login token as prevToken.
            if (presenter.pendingRequestId == response.requestid) {
                presenter.getView().showLoading()
                val loginRequest = LoginRequest()
                loginRequest.encodedDeviceId =
                    ShopeeApplication.get().component.deviceStore()
                        .encodedDeviceId()
                loginRequest.deviceFingerprint6 =
                    ShopeeApplication.get().component.deviceStore().fingerprintBytes
                loginRequest.userAgent6 = ConnectionUtil.getInstance().getUserAgent()
                loginRequest.vcode = response.token
                loginRequest.otpSeed = RequestId().getValueString()
                loginRequest.isUserLogin2 = false
                loginRequest.mToken = response.m_token
                loginRequest.loginType = 7
                loginRequest.prevToken = AppUtils.getLoginToken()
                RequestManager.getInstance().addRequest(loginRequest)
                loginRequest.send()
                // After this, later success and failure events are matched against this
                // LoginRequest's id instead of the earlier WhatsApp request's id.
                presenter.loginRequest = loginRequest
                presenter.pendingRequestId = loginRequest.id.getValueString()
            }
        }
    }

    //login fail
    private val loginFailListener = object : EventListener2 {
        // LOGIN_FAIL wraps the response in ResponseCommonData. A missing or non-ResponseCommon
        // payload, or one with another request's id, is ignored.
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommonData
            val response = data.data as? ResponseCommon
            if (response != null && presenter.pendingRequestId == response.requestid) {
                presenter.handleLoginResponse(response)
                presenter.pendingRequestId = null
            }
        }
    }

    private val loginFailResponseListener = object : EventListener2 {
        // There is no id check here, because handleLoginResponse itself ignores responses whose
        // requestid differs from pendingRequestId.
        override fun onEvent(event: BusEvent) {
            presenter.handleLoginResponse(event.data as ResponseCommon)
        }
    }

    private val loginSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val response = event.data as ResponseCommon
            // Clearing the id makes any later duplicate success or failure event for this request
            // do nothing.
            if (presenter.pendingRequestId == response.requestid) {
                presenter.getView().onLoginSuccess(response)
                presenter.pendingRequestId = null
            }
        }
    }

    /**
     * Each event name is registered on the network bus with the same listener instance that
     * unregister removes, so the two lists must stay in step.
     */
    override fun register() {
        EventBus.register("WHATSAPP_URL_TOKEN_CHECK_RESULT", tokenCheckListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("WHATSAPP_URL_LOGIN_VCODE", vcodeListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("WHATSAPP_URL_LOGIN_FAIL", loginFailResponseListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("WHATSAPP_URL_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("WHATSAPP_URL_TOKEN_CHECK_RESULT", tokenCheckListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_URL_LOGIN_VCODE", vcodeListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_URL_LOGIN_FAIL", loginFailResponseListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_URL_LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
