/*
 * Drives the WhatsApp login screen: it sends the login request for a token, tracks which request
 * is still outstanding, and hands results to the view. onStart registers
 * WhatsappLoginEventListener, and onStop unregisters it and drops the view, so getView works only
 * between the two. pendingRequestId holds the id of the request whose responses are awaited, and
 * both this class and the listener compare incoming requestids against it.
 */
package com.dalveren.app.ui.auth2.whatsapp.view

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.login.WhatsappLoginRequest
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.protocol.action.ResponseCommon
import javax.inject.Inject

class WhatsappLoginPresenter : ScreenPresenter<WhatsAppLoginView>() {

    @Inject
    lateinit var userStoreProvider: dagger.Lazy<UserLoginStore>

    @Inject
    lateinit var settingConfigStoreProvider: dagger.Lazy<SettingConfigStore>

    @Inject
    lateinit var authInteractorProvider: dagger.Lazy<CheckWhatsappUrlInteractor>

    var loginRequest: BaseRequest? = null
    var pendingRequestId: String? = null

    private val eventBusListener: EventHandler = WhatsappLoginEventListener(this)

    fun handleWhatsappToken(whatsappToken: String) {
        // With no flag, AuthFlowState.checkAccountInfo keeps its previous value.
        val authToken = getView().getFlag()
        if (authToken != null) {
            AuthFlowState.checkAccountInfo = authToken.enabled
        }
        requestLogin(whatsappToken)
    }

    /**
     * The id is recorded before send so that response events reaching the listener can be matched.
     * A later vcode step replaces it.
     */
    private fun requestLogin(token: String) {
        showLoading()
        val loginRequest = WhatsappLoginRequest(token, AppUtils.getLoginToken())
        this.loginRequest = loginRequest
        this.pendingRequestId = loginRequest.id.getValueString()
        loginRequest.send()
    }

    override fun onStop() {
        eventBusListener.unregister()
        data = null
    }

    override fun onStart() {
        eventBusListener.register()
    }

    private fun showLoading() {
        getView().showLoading()
    }

    fun getLoggedInUserId(): Long? {
        // Returns null whenever the session is not logged in, which the listener treats as no
        // account to compare against.
        return with(ShopeeApplication.get().component.getUserInfo()) {
            if (isLoggedIn) userId else null
        }
    }

    fun getView(): WhatsAppLoginView {
        // Throws once onStop has cleared data, so a call made after stop fails instead of acting
        // on a detached view.
        return data ?: throw IllegalAccessException()
    }

    fun handleLoginResponse(
        response: ResponseCommon,
    ) {
        // Only the pending request can report failure, and clearing the id drops any repeats.
        if (pendingRequestId == response.requestid) {
            getView().onLoginFailed(response)
            pendingRequestId = null
        }
    }

}
