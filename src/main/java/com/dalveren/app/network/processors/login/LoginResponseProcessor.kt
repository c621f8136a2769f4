/*
 * Decodes incoming login response messages and drives everything that follows them.
 * LoginResponseProcessor parses the bytes with NetworkProvider.wire into a ResponseCommon and
 * hands it to the app session's login result handler with login type 1. A transport error becomes
 * a built response with errcode -100 that goes to onLoginFailed. On errcode 0, LoginResultHandler
 * saves the user and resets per-user caches when the user id changes. Unless the pending request
 * is an account-switching AutoLoginRequest, it then calls the session's success and sub-account
 * handlers. The companion flags loggedIn and loginHandled are shared state written during this
 * flow.
 */
package com.dalveren.app.network.processors.login

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBusManager
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.ixtefen.reactpush.util.BundleRegistry
import com.ixtefen.sticker.ManifestSaver
import com.ixtefen.sticker.ManifestSyncer
import com.path.android.jobqueue.JobManager
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UnRepliedChatStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.domain.interactor.GetCartCountInteractor
import com.dalveren.app.domain.interactor.GetCoinInteractor
import com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor
import com.dalveren.app.domain.interactor.SyncInteractor
import com.dalveren.app.domain.interactor.UserDataInteractor
import com.dalveren.app.domain.interactor.bizchat.bffapi.MarkChatAsReadInteractor
import com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor
import com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor
import com.dalveren.app.manager.DeferredRefreshTask
import com.dalveren.app.manager.DeferredSyncTask
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.network.processors.ProcessorBase
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.SetChatLastReadRequest
import com.dalveren.app.network.request.SetUserInfoRequest
import com.dalveren.app.network.request.chat.ChatReadyRequest
import com.dalveren.app.network.request.login.AutoLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.VcodeLoginRequest
import com.dalveren.app.network.request.login.fingerprintBytes
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.sdk.SDKManager
import com.dalveren.app.sdk.events.LoginStatusEvent
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.ui.auth.login.LoginEvent
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.app.ui.follow.following.FollowingInteractor
import com.dalveren.app.ui.subaccount.data.store.SubAccountCache
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.ui.subaccount.data.store.UnreadSyncTask
import com.dalveren.app.ui.subaccount.data.store.UnsentFlushTask
import com.dalveren.app.ui.subaccount.domain.interactor.LoadConversationsInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SASendChatEventInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SubAccountCleanEvent
import com.dalveren.app.ui.subaccount.domain.interactor.SyncConversationsInteractor
import com.dalveren.app.util.ABTestManager
import com.dalveren.app.util.ClientStatsSyncManager
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.refreshCookies
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.setMallCookies
import com.dalveren.app.util.NetworkState
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.app.util.logs.TokenRefreshHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.friendcommon.status.net.bean.UpdateFriendStatusRequest
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.event.EventWrapper
import com.dalveren.sz.bizcommon.logger.AppLogger
import org.androidannotations.api.BackgroundExecutor
import java.io.UnsupportedEncodingException
import java.util.Objects

/**
 * Bound to command id 13. It offers two entry points that decode the same ResponseCommon message:
 * processMessage for the streaming ProcessorBase path and parseResponse for the ResponseParser
 * path.
 */
class LoginResponseProcessor : ProcessorBase(), ResponseParser<ResponseCommon> {

    /**
     * Decodes the whole array and pairs the request id with the message, so a caller can match the
     * response to its pending request.
     */
    override fun parseResponse(bytes: ByteArray): Pair<String, ResponseCommon> {
        val response = NetworkProvider.wire.parseFrom(bytes, 0, bytes.size, ResponseCommon::class.java)
        return Pair(response.requestid, response)
    }

    override fun getCommandId(): Int {
        return 13
    }

    /**
     * Only the first messageSize bytes are decoded, so the buffer may be longer than the message.
     * onRequestDone runs before the handler, and this path always passes login type 1.
     */
    override fun processMessage(bytes: ByteArray, messageSize: Int) {
        val responseCommon: ResponseCommon = NetworkProvider.wire.parseFrom(bytes, 0, messageSize, ResponseCommon::class.java)
        onRequestDone(responseCommon.requestid)
        ShopeeApplication.get().appSession.loginResultHandler().onLoginResponse(responseCommon, 1)
    }

    /**
     * Builds a response that holds only the request id and errcode -100 and sends it straight to
     * onLoginFailed. Because onLoginResponse is skipped, no pending request is removed and no
     * launch end task is queued for this error.
     */
    override fun onError(requestId: String) {
        val errorResponse: ResponseCommon = ResponseCommon.Builder()
            .requestid(requestId)
            .errcode(-100)
            .build()
        ShopeeApplication.get().appSession.loginResultHandler().onLoginFailed(errorResponse)
    }

    /**
     * Post-login work that onLoginResponse reaches through the app session, except for an
     * account-switching auto-login. loginStore is only a constructor parameter and is never kept
     * as a property.
     */
    class LoginSuccessHandler(
        val userInfo: UserInfo,
        val userStore: DeviceStore,
        loginStore: DataStore,
        val userDataInteractor: UserDataInteractor,
        val followingManager: FollowingInteractor,
        var settingConfigStore: SettingConfigStore,
        val profileSyncInteractor: ProfileSyncInteractor,
        val postLoginInteractor: GetCoinInteractor,
        val syncInteractor: SyncInteractor,
        val chatBadgeStore: ChatBadgeStore,
        var sessionHelper: ClientStatsSyncManager,
        val bizChatBadgeStore: BizChatBadgeStore,
        val bizChatInteractor: MarkChatAsReadInteractor,
        val featureGate: FeatureToggleManager,
    ) {
        /**
         * Every call sends device info, records the register time if it is missing, sets loggedIn,
         * and starts user data, contacts, client stats and push token refresh. The sync block at
         * the end runs only when loginType is not 6.
         */
        fun onLoginSuccess(responseCommon: ResponseCommon, loginType: Int) {
            val switchAccount = (loginType == 6)

            // Cleared on every successful login, before the device info request is built.
            userStore.loginResetPref.set("")
            val userRequest = SetUserInfoRequest()
            val deviceId = userStore.getDeviceId()
            val deviceFingerprint = userStore.fingerprintBytes
            val userAgent = ConnectionUtil.getInstance().getUserAgent()
            val isTempered = userStore.isTempered()
            val machineCode = userStore.getMachineCode()
            val data: ByteArray = try {
                machineCode.toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                machineCode.toByteArray()
            }
            val lang = userStore.getLanguage()
            // fingerprintBeforeTemper carries the UTF-8 bytes of the machine code, while the machineCode
            // field carries the push channel chosen from allowGCM.
            val machineCodeId = AppUtils.getPushChannel(settingConfigStore.allowGCM)
            userRequest.deviceId = deviceId
            userRequest.deviceFingerprint = deviceFingerprint
            userRequest.userAgent = userAgent
            userRequest.language = lang
            userRequest.isTempered = isTempered
            userRequest.fingerprintBeforeTemper = data
            userRequest.machineCode = machineCodeId
            // All seven fields are set before send(), and the result of the request is not checked
            // here.
            userRequest.send()

            // save user's register time if we don't have it in local cache
            val chatSettingsStore = ShopeeApplication.get().appSession.getChatSettingsStore()
            // A stored 0 means no register time yet, so an existing value is never overwritten.
            // regTime comes from the response timestamp, and the current time is passed as the
            // default for when that timestamp is absent.
            if (chatSettingsStore.registeredTimestampPref.get() == 0) {
                val regTime = AppKitTools.unboxIntOrDefault(responseCommon.timestamp, TimeHelper.getCurrentTime())
                chatSettingsStore.registeredTimestampPref.set(regTime)
            }

            // The companion flag is set before the interactors below start.
            loggedIn = true
            userDataInteractor.execute()
            FriendsManager.forceUpdateContacts(followingManager, true)
            // Removes the pending request here. onLoginResponse calls removeRequest for the same
            // id again after this method returns.
            RequestManager.getInstance().removeRequest(responseCommon.requestid)
            sessionHelper.sendClientStats("User Login Success")
            AppUtils.refreshPushToken(settingConfigStore.allowGCM, userInfo, userStore)
            // Type 6 stops here, with no coin, sync, chat, badge or sticker work.
            if (!switchAccount) {
                // A feature flag checked with a null default argument; postLoginInteractor runs
                // only when it is enabled.
                if (
                    featureGate.isEnabledWithDefault(
                        "59829d29a4a664786d7b362a5b797a57aa0e87861daf86920525d1a1315e8078",
                        null,
                    )
                ) {
                    postLoginInteractor.execute()
                }
                syncInteractor.execute()
                // One SetChatLastReadRequest is sent for each stored pair, using its first and
                // second values.
                val chatsNeedSync = chatBadgeStore.chatsNeedRequestSync
                for (pair in chatsNeedSync) {
                    SetChatLastReadRequest().setLastRead(pair.first, pair.second)
                }
                profileSyncInteractor.execute()
                val chatReadyRequest = ChatReadyRequest()
                // A single request announces chat readiness for biz ids 1 and 4 together.
                chatReadyRequest.bizIds = listOf(1, 4)
                chatReadyRequest.send()
                // Each pending business-chat badge is scheduled as a mark-read task carrying its
                // bizId, convId and localLastRead.
                val badgesNeedSync = bizChatBadgeStore.chatsNeedRequestSync
                for (badge in badgesNeedSync) {
                    bizChatInteractor.schedule(MarkChatAsReadInteractor.Data(
                            badge.bizId,
                            badge.convId,
                            badge.localLastRead
                        )
                    )
                }
                // Sticker manifest chain: take the first manifest the API emits, save it, then
                // sync it. If any step fails, the stored manifest is used instead.
                val stickerRepository = ShopeeApplication.get().appSession.stickerRepository()
                val firstManifest = stickerRepository.manifestApi.observe().firstOrError()
                val syncedManifest = firstManifest.map(ManifestSaver(stickerRepository))
                    .flatMap(ManifestSyncer(stickerRepository))
                val manifest = stickerRepository.store.getManifest()
                // If no manifest is stored, this throws before the chain is subscribed. The
                // Throwable catch around the call in onLoginResponse then logs it, and
                // WebRegister.sendEvent is skipped.
                Objects.requireNonNull(manifest, "value is null")
                val fallback = io.reactivex.Single.just(manifest)
                // fall back to the stored manifest if syncing fails
                syncedManifest.onErrorResumeNext(fallback).subscribe()
            }
        }
    }

    // Handles login responses and the initialization after a successful login.
    open class LoginResultHandler(
        val busProvider: EventBus,
        val accountStore: DataStore,
        val userInfo: UserInfo,
        val jobManager: JobManager,
        val networkStatus: NetworkState,
        val appComponent: ShopeeApplication,
        val chatStore: UnRepliedChatStore,
        val userLoginStore: UserLoginStore,
        val loginStateInteractor: ShopeeVideoRedDotInteractor,
        val chatResyncInteractor: SyncChatListUpdateInteractor,
        val featureGate: FeatureToggleManager,
        val abTestManager: ABTestManager,
    ) {
        /**
         * Posts two network-bus events for the same failure. LOGIN_FAIL wraps errcode, message and
         * the full response. ACCOUNT_EVENT_LOGIN_FAIL carries the request id, errcode and message.
         * The method is open, so onLoginResponse reaches any override through virtual dispatch.
         */
        open fun onLoginFailed(loginResponse: ResponseCommon) {
            BusEvent(ResponseCommonData(loginResponse.errcode, loginResponse.err_message, loginResponse)).apply {
                EventBusManager.post("LOGIN_FAIL", this, EventBusManager.BusType.NETWORK_BUS)
            }

            EventBusManager.post("ACCOUNT_EVENT_LOGIN_FAIL", BusEvent(
                AccountErrorEvent(
                    loginResponse.requestid,
                    loginResponse.errcode,
                    loginResponse.err_message
                )
            ), EventBusManager.BusType.NETWORK_BUS)
        }

        /**
         * Every step runs inside one catch of Throwable. A failure is only logged, and all steps
         * after it are skipped without rethrowing. The auto-login launch request is marked ended for
         * every response, failed or not.
         */
        open fun onLoginResponse(loginResponse: ResponseCommon, loginType: Int) {
            try {
                TokenRefreshHelper.logTokenIssue(LoginResponseLog(loginResponse))
                // The end task is queued on the tracker's executor, so it runs apart from the rest
                // of this method.
                val autoLoginManager = NetworkRequestManager.getInstance() as NetworkRequestManager
                autoLoginManager.executor.execute(
                    NetworkRequestManager.RequestEndTask(autoLoginManager, LaunchNetworkRequestType.SHPLaunchNetworkRequestAutoLogin)
                )

                var isNewLogin = false
                // Only errcode 0 counts as success.
                val success: Boolean = loginResponse.errcode == 0
                if (!success) {
                    // On failure the pending request is removed here. For a VcodeLoginRequest, the
                    // failed response is cached in LoginPrefs before listeners get LOGIN_FAIL.
                    val oldRequest = RequestManager.getInstance().removeRequest(loginResponse.requestid)
                    if (oldRequest is VcodeLoginRequest) {
                        LoginPrefs.cachedResponse = loginResponse
                    }
                    onLoginFailed(loginResponse)
                }

                if (!success) {
                    return
                }

                // From here on errcode is 0. The job manager starts, and the network listener, if
                // one is set, gets the current network predicate.
                jobManager.start()
                networkStatus.listener?.onNetworkChange(NetworkManager.getInstance().networkPredicate)

                // Read before saveLoginResponse below, so it shows whether this user had saved
                // login data before this login.
                val hasNoLoginData: Boolean = userLoginStore.getUserLoginData(loginResponse.userid) == null

                AppUtils.saveLoginResponse(loginResponse, loginType, userLoginStore)

                // Read from accountStore before userInfo is filled and saved. It is compared by
                // userId to detect an account change, and its id and token are saved on a switch.
                val curUserInfo: UserInfo = accountStore.getUserInfo()

                TokenRefreshHelper.logTokenIssue(LoginUserInfoLog(curUserInfo))
                // Fills the injected userInfo from the response. setLoginMethod and setFbLogin
                // both then receive the raw loginType.
                AppKitTools.fillUserInfoFromResponse(loginResponse, userInfo)
                TokenRefreshHelper.logTokenIssue(LoginPendingLog(this))
                // assign loginType
                userInfo.setLoginMethod(loginType)
                userInfo.setFbLogin(loginType)
                TokenRefreshHelper.logTokenIssue(LoginCookieLog(this))
                accountStore.userInfoStore.save(userInfo)
                TokenRefreshHelper.logTokenIssue(LoginCompleteLog(this))

                // refresh abt
                try {
                    // This has its own catch, so an A/B refresh failure cannot abort the login.
                    // The refresh runs only when the manager is enabled and abtManager is
                    // non-null.
                    abTestManager.apply {
                        if (isEnabled()) {
                            abtManager?.refreshConfig()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val phoneAutoConverted = loginResponse.phone_auto_converted
                // Only a true value sets the preference; null or false leaves any earlier true in
                // place.
                if (phoneAutoConverted != null && phoneAutoConverted) {
                    accountStore.phoneAutoConvertedPref.set(true)
                }
                // A lookup without removal, so the request stays pending until removeRequest
                // further down. An unknown id gives null, which is neither an AutoLoginRequest nor
                // a LoginRequest.
                val oldRequest = RequestManager.networkManager.pendingRequests[loginResponse.requestid] as BaseRequest?

                val isAutoLogin = oldRequest is AutoLoginRequest && oldRequest.isSwitchAccount()
                val authFlowData = AuthFlowState.config

                // The same five values select a notifier in the when below.
                val supportedTypes = listOf(0, 3, 4, 5, 7)

                // Only these types update checkAccountInfo; any other type leaves the value from an
                // earlier login. A LoginRequest still pending verification counts as a new
                // account.
                if (loginType in supportedTypes) {
                    // is_new_create is nullable, and == true turns null into false. Example: null
                    // with a LoginRequest pending verification gives true; null with any other
                    // request gives false.
                    var isNewCreate = loginResponse.is_new_create == true
                    if (oldRequest is LoginRequest) {
                        isNewCreate = isNewCreate || oldRequest.pendingVerification
                    }
                    AuthFlowState.checkAccountInfo = isNewCreate
                }


                // A differing userId counts as a new account, including when the stored id is 0.
                // In that case the database cache and instance, the React instance, bundle names
                // and SDK components are reset before NEW_LOGIN is posted.
                if (curUserInfo.userId != userInfo.userId) {
                    DatabaseManager.getInstance().clearCache()
                    DatabaseManager.getInstance()
                    DatabaseManager.instance = null
                    appComponent.onUserChanged(userInfo)

                    // Cleared while holding the ReactApplication lock, so this write is ordered
                    // with other code that locks the same object.
                    synchronized(ReactApplication.get()) { ReactApplication.reactInstanceManager = null }
                    BundleRegistry.bundleNames.clear()
                    SDKManager.getInstance()!!.reinitComponent()
                    appComponent.appSession.settingConfigStore().fetchEditConfig()

                    BusEvent(LoginEvent(loginResponse.requestid, userInfo.userId, loginType, isAutoLogin)).apply {
                        EventBusManager.post("NEW_LOGIN", this, EventBusManager.BusType.NETWORK_BUS)
                    }

                    EventBusManager.post("ACCOUNT_EVENT_NEW_LOGIN", BusEvent(), EventBusManager.BusType.NETWORK_BUS)

                    // Unreplied-chat tracking is disabled on both branches, but only a new account
                    // also has its conversations cleared.
                    chatStore.isDisabled = true
                    chatStore.unRepliedChatConversations.clear()
                    isNewLogin = true
                } else {
                    // The same user logging in again gets only LOGIN_SUCCESS, with no cache
                    // resets.
                    BusEvent().apply {
                        EventBusManager.post("LOGIN_SUCCESS", this, EventBusManager.BusType.NETWORK_BUS)
                    }
                    chatStore.isDisabled = true
                }
                if (isNewLogin && curUserInfo.userId == 0L) {
                    // Reset the saved logins if this user has none or the last one has expired
                    val shouldExpireLogin = hasNoLoginData || ((System.currentTimeMillis() - userLoginStore.expiryTimePref.get()) > appComponent.appSession.settingConfigStore().switchAccountsExpiryInMillis)
                    // hasNoLoginData was read before saveLoginResponse, but the lookup here comes
                    // after it. So the saved list becomes just this user's entry, or an empty list
                    // if none is found. Example: with an expiry stamp T and
                    // switchAccountsExpiryInMillis of 86400000, a login at T + 90000000 ms exceeds
                    // it and resets the list.
                    if (shouldExpireLogin) {
                        userLoginStore.getUserLoginData(userInfo.userId)?.also { userLoginData ->
                            userLoginStore.userLoginDataStore.save(listOf(userLoginData))
                        } ?: run {
                            userLoginStore.userLoginDataStore.save(listOf())
                        }
                    }
                }
                // Types outside 0, 3, 4, 5 and 7, including 1 from processMessage and 6, send no
                // notifier. Each listed type fills its own notifier's data with the response
                // before sending.
                when (loginType) {
                    0 -> busProvider.events().emailLoginNotifier.apply { data = loginResponse }.send()
                    3 -> busProvider.events().fbLoginNotifier.apply { data = loginResponse }.send()
                    4 -> busProvider.events().googleLoginNotifier.apply { data = loginResponse }.send()
                    5 -> busProvider.events().appleLoginNotifier.apply { data = loginResponse }.send()
                    7 -> busProvider.events().zaloLoginNotifier.apply { data = loginResponse }.send()
                }

                // Set only on the success path, before the success handler and the event posts. A
                // throw earlier in this try leaves it unchanged.
                loginHandled = true

                if (isAutoLogin && isNewLogin) {
                    // Save the previous uid and token
                    val previousUserId = curUserInfo.userId
                    val previousToken = curUserInfo.token
                    userLoginStore.previousUserIdLongPref.set(previousUserId)
                    userLoginStore.previousTokenPref.set(previousToken)
                    ShopeeApplication.onAccountSwitched()
                }

                // Skipped for an account-switching auto-login. The inner catch means a failure
                // inside onLoginSuccess is logged and the rest of this method still runs.
                if (!isAutoLogin) {
                    try {
                        ShopeeApplication.get().appSession.loginSuccessHandler().onLoginSuccess(loginResponse, loginType)
                        WebRegister.sendEvent("Login", "")
                    } catch (t: Throwable) {
                        TokenRefreshHelper.logTokenError(t)
                    }
                }

                // When onLoginSuccess ran, it already removed this id, so this call may find
                // nothing. The check also uses oldRequest, taken earlier by lookup, so a
                // VcodeLoginRequest is still detected.
                val oldRequest2 = RequestManager.getInstance().removeRequest(loginResponse.requestid)
                if (oldRequest2 is VcodeLoginRequest || oldRequest is VcodeLoginRequest) {
                    setMallCookies()
                }

                // The logging failure is caught on its own, so it cannot stop the cookie sync that
                // follows.
                try {
                    SploggerHelper.logMessage("TOKE_ISS", "LoginProcessor.syncCookie();before")
                } catch (e: Exception) {
                    SploggerHelper.logError(e)
                }

                // Runs for every successful login, whether the account is new or not.
                CsrfTokenUtil.syncCookie()

                // Initialization for an account other than the previous one
                if (isNewLogin) {
                    refreshCookies()
                    appComponent.appSession.accountDataSync().sync()

                    appComponent.appSession.userSessionSetup().setup()

                    // The consent interactor runs only if the prompt was dismissed, and it sends
                    // promptEnabled as the consent value.
                    appComponent.appSession.createPdpaPopupHelper().run {
                        if (PdpaPopupHelper.promptDismissed) {
                            pdpaInteractor.consent = PdpaPopupHelper.promptEnabled
                            pdpaInteractor.execute()
                        }
                    }
                }

                // Starts the unread-count launch request with the 30000L argument, on the same
                // executor that got the auto-login end task.
                val unreadCountManager = NetworkRequestManager.getInstance() as NetworkRequestManager
                unreadCountManager.executor.execute(
                    NetworkRequestManager.RequestStartTask(unreadCountManager, LaunchNetworkRequestType.SHPLaunchNetworkRequestUnreadCount, 30000L)
                )
                // Background chat-badge and livestream resyncs are queued with zero delay for
                // every type except 6. Sub-account handling and the friend status update then run
                // for every type.
                if (!isAutoLogin) {
                    if (loginType != 6) {
                        BackgroundExecutor.execute(
                            DeferredRefreshTask(ShopeeApplication.get().appSession.getChatBadgeResyncManager()),
                            null,
                            0L,
                            "ChatBadgeResyncManager",
                        )
                        BackgroundExecutor.execute(
                            DeferredSyncTask(ShopeeApplication.get().appSession.getLivestreamStatusResyncManager()),
                            null,
                            0L,
                            "ChatLivestreamStatusResyncManager",
                        )
                        if (featureGate.isEnabledWithDefault("4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6", null)) {
                            chatResyncInteractor.post(SyncChatListUpdateInteractor.SyncData())
                        }
                    }
                    // Passes loginType and isNewLogin; only type 6 touches sub-account state
                    // there.
                    ShopeeApplication.get().appSession.subAccountLogoutHandler().handleLogout(loginType, isNewLogin)

                    FriendsManager.run {
                        AppLogger.log("FriendCampaign", "Login Processor call")
                        // The cached SDK flag picks one of two status paths. If getStatusService
                        // returns null, nothing is sent.
                        if (isNewFriendSdkEnabledCached()) {
                            getStatusService()?.updateFriendStatusCount(
                                UpdateFriendStatusRequest(true, true),
                            )
                        } else {
                            getFriendsModule().updateFriendStatusCount(true, true)
                        }
                    }
                } else {
                    // An account-switching auto-login gets only this single event in place of the
                    // block above.
                    EventBusManager.post("NEW_SWITCH_ACCOUNT", BusEvent(), EventBusManager.BusType.NETWORK_BUS)
                }
                if (!isAutoLogin) {
                    loginStateInteractor.post2(ShopeeVideoRedDotInteractor.ShopeeVideoRedDotData(true))
                }
                // These last steps run for every successful login. The SDK event carries success
                // true, the login type and both flags, serialized to JSON.
                CookieDialogManager.scheduleCheck()
                val sdkEventBus = getEventBus()
                val loginStatusEvent = LoginStatusEvent(true, loginType, isNewLogin, isAutoLogin)
                sdkEventBus.post("notifyLoginStatus", EventWrapper(loginStatusEvent.json))
            } catch (t: Throwable) {
                TokenRefreshHelper.logTokenError(t)
            }
        }
    }

    /**
     * Called from onLoginResponse after each successful login that is not an account-switching
     * auto-login. Type 6 resets sub-account conversation state, and every other type only posts a
     * cart count refresh.
     */
    class SubAccountLogoutHandler(
        val eventBus: SyncConversationsInteractor,
        val subAccountManager: LoadConversationsInteractor,
        val subAccountStore: UnreadConvStore,
        val resetInteractor: SASendChatEventInteractor,
    ) {
        fun handleLogout(logoutType: Int, isNewLogin: Boolean) {
            // Type 6 posts a clean event and reloads conversations before touching the stores.
            if (logoutType == 6) {
                eventBus.post2(SubAccountCleanEvent())
                subAccountManager.execute()
                // For a new account, pending convs are cleared and each of tab types 3 and 2 has
                // its unread map emptied and saved, with no resync.
                if (isNewLogin) {
                    subAccountStore.apply {
                        pendingConvs.clear()
                        for (tabType in listOf(3, 2)) {
                            getBadgeStore(tabType).apply {
                                unreadConvs.clear()
                                cache.save(unreadConvs)
                            }
                        }
                    }
                } else {
                    // For the same account, the map keys stay but each value's contents are
                    // cleared and saved. syncPending is then set, and background tasks resync
                    // unread data and resend unsent messages.
                    subAccountStore.apply {
                        for (tabType in listOf(3, 2)) {
                            getBadgeStore(tabType).apply {
                                unreadConvs.forEach { it.value.clear() }
                                cache.save(unreadConvs)
                            }
                        }
                        pendingConvs.clear()
                        syncPending.set(true)
                    }
                    // resync all unread convs
                    BackgroundExecutor.execute(UnreadSyncTask(subAccountStore), null, 0L, "syncUnreadData")
                    // resend all unsent msg
                    BackgroundExecutor.execute(UnsentFlushTask(subAccountStore), null, 0L, "syncAllLocalRequest")
                }
                resetInteractor.post2(SASendChatEventInteractor.Params2())
                // Each id set is cleared under its own lock, one after the other, not as one
                // combined step.
                synchronized(SubAccountCache.cachedConvIds) { SubAccountCache.cachedConvIds.clear() }
                synchronized(SubAccountCache.pendingConvIds) { SubAccountCache.pendingConvIds.clear() }
            } else {
                val interactor = ShopeeApplication.get().appSession.getCartCountInteractor()
                interactor.post2(GetCartCountInteractor.GetCartCountParams())
            }
        }
    }

    companion object {
        /**
         * Process-wide flags. onLoginSuccess sets loggedIn and onLoginResponse sets loginHandled,
         * and nothing in this code sets either back to false.
         */
        @JvmField
        var loggedIn: Boolean = false

        @JvmField
        var loginHandled: Boolean = false
    }
}
