/*
 * Turns raw bytes into a ResponseTobTokenLogin with the wire parser and pairs it with its request
 * id. On handling, it copies the message's fields into a ResponseCommon so the shared login flow
 * can consume it, then routes that object to the session's ToB login result handler. A null or
 * non-zero errcode is reported as a failure, and zero is reported as a success with 6 as the login
 * source. The nested handler reacts to failure by clearing user data and posting TOB_LOGIN_ERROR.
 * On success it stores the token, may mirror it into a cookie, and then runs the base login
 * handling.
 */
package com.dalveren.app.network.processors.extended

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus as AppkitEventBus
import com.ixtefen.android.appkit.logging.Logger
import com.path.android.jobqueue.JobManager
import com.dalveren.addon.datastore.DataStoreComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.UnRepliedChatStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor
import com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.login.LoginResponseProcessor
import com.dalveren.app.util.ABTestManager
import com.dalveren.app.util.CONST
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkState
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.Account
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseTobTokenLogin
import com.squareup.wire.Message
import java.io.IOException

class TobLoginResponseHandler : ExtendedProcessor2<ResponseTobTokenLogin> {
    override fun getCommandId2(): Int {
        return 9
    }

    override fun getProcessType(): Int {
        return 2
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, ResponseTobTokenLogin> {
        // A null array is passed with a length of 0, and a parse error surfaces as the declared
        // IOException.
        val response = NetworkProvider.wire.parseFrom(
            bytes, 0, bytes?.size ?: 0,
            ResponseTobTokenLogin::class.java
        )
        return Pair(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, obj: Message?) {
        // A nullable cast, so a null message passes through, but a message of any other type
        // throws ClassCastException.
        val responseTob = obj as ResponseTobTokenLogin?
        Logger.log(responseTob?.let { "ResponseTobTokenLogin(requestid=${it.requestid}, errcode=${it.errcode})" })
        // When the response is null, neither the failure callback nor the success callback fires.
        if (responseTob != null) {
            // Because of the safe calls, a missing tob_account still yields an Account whose
            // fields are all null. The account's userid is copied into both acc and the top-level
            // userid.
            val common = ResponseCommon.Builder()
                .requestid(responseTob.requestid)
                .errcode(responseTob.errcode)
                .debug_msg(responseTob.debug_msg)
                .err_message(responseTob.err_message)
                .token(responseTob.token)
                .acc(
                    Account.Builder()
                        .userid(responseTob.tob_account?.userid)
                        .username(responseTob.tob_account?.username)
                        .phone(responseTob.tob_account?.phone)
                        .email(responseTob.tob_account?.email)
                        .password(responseTob.tob_account?.password)
                        .status(responseTob.tob_account?.status)
                        .build()
                )
                .userid(responseTob.tob_account?.userid)
                .build()
            // Only an errcode of exactly 0 counts as success. For example, null, 1 or -1 all take
            // the failure path.
            if (responseTob.errcode == null || responseTob.errcode != 0) { // failure
                ShopeeApplication.get().appSession.tobLoginResultHandler().onLoginFailed(common)
            } else { // success
                ShopeeApplication.get().appSession.tobLoginResultHandler()
                    .onLoginResponse(common, 6)
            }
        }
    }

    /**
     * Forwards every constructor argument to LoginResultHandler except dataStore, which it keeps
     * for itself to store the ToB token.
     */
    class TobLoginResultHandler(
        private val dataEventBus: EventBus,
        loginStore: DataStore,
        user: UserInfo,
        jobManager: JobManager,
        networkUtil: NetworkState,
        application: ShopeeApplication,
        private val dataStore: DataStoreComponent,
        unRepliedChatStore: UnRepliedChatStore,
        userLoginStore: UserLoginStore,
        fetchShopeeVideoBottomBarRedDotInteractor: ShopeeVideoRedDotInteractor,
        syncChatListUpdateInteractor: SyncChatListUpdateInteractor,
        featureToggleManager: FeatureToggleManager,
        abTestingConfigManager: ABTestManager
    ) : LoginResponseProcessor.LoginResultHandler(
        dataEventBus,
        loginStore,
        user,
        jobManager,
        networkUtil,
        application,
        unRepliedChatStore,
        userLoginStore,
        fetchShopeeVideoBottomBarRedDotInteractor,
        syncChatListUpdateInteractor,
        featureToggleManager,
        abTestingConfigManager
    ) {
        /**
         * The user data store is cleared before the error event is posted. The event carries the
         * failed ResponseCommon as its payload.
         */
        override fun onLoginFailed(acc: ResponseCommon) {
            UserDataStore.getInstance().clear()
            AppkitEventBus.sendEvent(
                "TOB_LOGIN_ERROR",
                BusEvent(acc),
                AppkitEventBus.BusType.NETWORK_BUS
            )
        }

        override fun onLoginResponse(acc: ResponseCommon, loginFrom: Int) {
            // The token is written under the "tob_token" key before any cookie work, because the
            // block below reads it back by that key.
            dataStore.tobDataStore.setString("tob_token", acc?.token, true)
            // 将token保存到对应域名的cookie中
            if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
                // Reads the token through the application session's data store, not from acc.
                val tobToken =
                    ShopeeApplication.get().appSession.dataStore().tobDataStore.getString("tob_token");
                // A null stored token becomes an empty cookie value. For example, a token "abc"
                // gives "shopee_tob_token=abc ; domain= " followed by CONST.DOMAIN and ";
                // path=/;".
                val bcString = "shopee_tob_token=${tobToken ?: ""} ; domain= ${CONST.DOMAIN}; path=/;"
                Logger.log("cookieString set, domain=${CONST.DOMAIN}")
                CookieFacade.setCookie(
                    CONST.DOMAIN,
                    bcString
                )
                // Syncs cookies right after setting the new one.
                CookieFacade.syncCookies()
            }
            // The base login handling runs only after the token is stored and the cookie work is
            // done.
            super.onLoginResponse(acc, loginFrom)

        }
    }
}
