/*
 * Acts as a lifecycle delegate for a host activity: it forwards each lifecycle callback to the
 * shared LifecycleDispatcher and turns account and session events from the network bus into popups
 * or app restarts. onCreate must run first, because it sets the lateinit activity that the
 * listeners, dialogs and lazy helpers all read. The eight network listeners are registered in
 * onResume and removed in onPause, so they react only while the activity is resumed. The kill
 * listener lives from onCreate to onDestroy. All popups share the single dialog field, and many
 * error paths end in resetSession, which drops the cached login and restarts the app.
 */
package com.dalveren.app.ui.base.legacydelegate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.manager.BBCurrentActivityManager
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.auth.login.LoginEvent
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig2
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.app.util.LocaleHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.apprl.routes.hometab.HomeTabRoute
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.ar.R
import com.dalveren.commonbase.AccountSettingsRoute
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.action.ResponseCommon
import java.util.Objects

class LegacyDialogHost : AccountSettingsRoute {
    /**
     * Shared by every popup path: each one returns early while this dialog is still showing, so a
     * second error arriving during a popup is dropped rather than stacked.
     */
    var dialog: Dialog? = null

    /**
     * Assigned at the top of onCreate; touching any listener, dialog or lazy helper before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    /**
     * Lazy because activity does not exist at construction; the overlay and navigator bind to
     * whatever activity is set when they are first read.
     */
    private val loadingOverlay by lazy { LoadingOverlay(activity) }
    private val navigator by lazy { Navigator(activity) }
    /**
     * Each provider object is a Function0, so lazy calls it once on first access instead of
     * looking up the component when the host is constructed.
     */
    private val lifecycleDispatcher by lazy(AppSettingsFactory)

    private val eventBus by lazy(IdNotInSetPredicate)
    private val uiEventBus by lazy(SessionManagerFactory)
    private val loginStore by lazy(AppContextProvider)

    /**
     * The outer cast throws if a LOGIN_FAIL payload is not ResponseCommonData. The inner safe cast
     * turns any other inner type into null, which handleResponseCommon ignores.
     */
    private val commonResponseListener = EventListener2 { event ->
        val data = event.data as ResponseCommonData
        val responseCommon = data.data as? ResponseCommon
        handleResponseCommon(responseCommon)
    }

    private val userBanListener = EventListener2 { event ->
        val obj = event.data as Notification
        val err = obj.txt_msg
        // An empty txt_msg is not an error here; showBanDialog substitutes its default policy
        // message.
        showBanDialog(err)
    }

    /**
     * Registered for both USER_DELETE and FACEBOOK_LOGIN_REGISTER, so either event brings up the
     * same delete popup.
     */
    private val userDeleteListener = EventListener2 {
        showDeleteDialog()
    }

    private val newSwitchAccountListener = EventListener2 {
        loadingOverlay.showWithMessage(null)
        // Unlike resetSession, this restarts without clearing the cached login. The signup config
        // passed along is snapshotted from the current AuthFlowState and SignupConfig2 flags.
        ShopeeApplication.restartApp(false, null, null, SignupConfig(AuthFlowState.isActive, SignupConfig2.abTestEnabled, SignupConfig2.altAbTestEnabled))
    }

    private val newLoginListener = EventListener2 { event ->
        val loginEvent = event.data as LoginEvent
        val loginType = loginEvent.loginType
        val switched = loginEvent.isAutoLogin
        val flowStore = AuthFlowState.AuthFlowStore
        // The auth flow is finished for every login event, auto-login included, before any
        // navigation.
        flowStore.finishFlow()

        if (!switched) {
            val redirectUrl = ReactApplication.pendingRedirectUrl
            // Cleared right after it is read, so a pending redirect URL is consumed by exactly one
            // login.
            ReactApplication.pendingRedirectUrl = null
            val defaultTabId = HomeTabRoute.getDefaultTabId()

            // For example, loginType 6 with a pending URL calls openHomeWithUrl(url, null); any
            // other type passes the default tab id.
            val specifiedTabId = if (loginType == 6) {
                null
            } else {
                defaultTabId
            }

            if (!TextUtils.isEmpty(redirectUrl)) {
                navigator.openHomeWithUrl(redirectUrl, specifiedTabId)
            } else {
                navigator.openHome(specifiedTabId)
            }
        }

        val pendingFlow = LoginFlow.Companion

        // Runs whether or not the login was automatic, after any navigation above.
        if (LoginFlow.emailOtpRequired) {
            pendingFlow.sendPending()
        }
    }

    private val tobLoginErrorListener = EventListener2 { event ->
        if (activity.isFinishing || dialog?.isShowing == true) {
            return@EventListener2
        }

        val response = event.data as ResponseCommon

        val errCode = response.errcode
        val messageId = when (errCode) {
            9 -> R.string.sp_tob_account_banned
            36 -> R.string.sp_tob_account_attr_changed
            11, 4, 7 -> R.string.sp_tob_account_session_expired
            13 -> R.string.sp_tob_account_deleted
            20 -> R.string.sp_system_error
            else -> {
                resetSession()
                return@EventListener2
            }
        }
        // A non-empty server message always wins over the local string chosen above.
        val message = if (!TextUtils.isEmpty(response.err_message)) {
            response.err_message
        } else {
            BBAppResource.string(messageId)
        }
        dialog = AppUtils.createDialogFull(
            activity,
            "",
            message,
            R.string.sp_tob_contact_us,
            R.string.sp_label_ok,
            object : MaterialDialog.ButtonCallback() {
                // Restarts without clearing the cached login, unlike resetSession.
                override fun onPositive(dialog: MaterialDialog) {
                    ShopeeApplication.get().restart()
                }

                override fun onNegative(dialog: MaterialDialog) {
                    navigator.openContactUs(true)
                }
            },
            false
        )
    }

    /**
     * Lives on the UI bus from onCreate until onDestroy, so, unlike the network listeners, it
     * still fires while the activity is paused.
     */
    private val activityKillListener = EventListener2 {
        activity.finish()
    }

    private val minVersionListener = EventListener2 { event ->
        val data = event.data ?: return@EventListener2
        val isForced = data as Boolean

        if (activity.isFinishing || dialog?.isShowing == true) {
            return@EventListener2
        }

        val version = "V" + AppUtils.getFullVersion()
        // True builds a one-button dialog with BrandDialogCallback. False builds one with an added
        // negative button and DismissDialogCallback.
        dialog = if (isForced) {
            AppUtils.createUpdateDialog(
                activity,
                R.drawable.ic_shopee_dialog_force_update,
                R.string.sp_dialog_force_update_title,
                version,
                R.string.sp_dialog_force_update_content,
                R.string.sp_dialog_force_update_positive_button,
                BrandDialogCallback(this),
                false
            )
        } else {
            AppUtils.createForceUpdateDialog(
                activity,
                R.drawable.ic_shopee_dialog_force_update,
                R.string.sp_dialog_force_update_title,
                version,
                R.string.sp_dialog_force_update_content,
                R.string.sp_dialog_force_update_positive_button,
                R.string.sp_dialog_force_update_negative_button,
                DismissDialogCallback(this),
                true
            )
        }
    }

    override fun wrapBaseContext(context: Context): Context? {
        // Wraps only on API 24+ and once the application is initialized; otherwise it returns null
        // instead of a wrapped context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ShopeeApplication.isInitialized()) {
            LocaleHelper.wrap(context, ShopeeApplication.get().component.deviceStore().getAppLanguage())
        } else {
            null
        }
    }

    override fun onCreate(activity: Activity, bundle: Bundle?) {
        // Set before the duplicate check, because onDestroy still reads activity after the early
        // finish below.
        this.activity = activity

        // A launcher intent reaching a non-root activity means the app is already running; close the duplicate.
        if (!activity.isTaskRoot) {
            val intent = activity.intent
            val intentAction = intent.action
            // All three must hold. A VIEW deep-link intent reaching a non-root activity therefore
            // passes through; on the early return, neither the kill listener nor
            // dispatchActivityCreated runs.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction == Intent.ACTION_MAIN) {
                activity.finish()
                return
            }
        }

        // Reading the property forces its lazy initialization. Registration itself goes through
        // the static EventBus.
        Objects.requireNonNull(uiEventBus)
        EventBus.register("ACTIVITY_KILL_SIGNAL", activityKillListener, EventBus.BusType.UI_BUS)

        lifecycleDispatcher.dispatchActivityCreated(activity)
    }

    /**
     * Also called from onResume with the cached login response, so a stored error is handled again
     * on every resume until clearLoginState nulls it.
     */
    fun handleResponseCommon(data: ResponseCommon?) {
        if (data == null) {
            return
        }
        when (data.errcode) {
            9 ->
                showBanDialog(data.err_message)

            // Here code 11 gets the auto-login-failed popup, whose OK button reaches
            // handlePositive through AcceptDialogCallback. The ToB listener instead maps 11 to
            // session-expired.
            11, 36 -> {
                if (activity.isFinishing || dialog?.isShowing == true) {
                    return
                }

                dialog = AppUtils.createDialogFromResIdsFull(
                    activity,
                    0,
                    R.string.sp_password_change_auto_login_failed_popup,
                    0,
                    R.string.sp_label_ok,
                    AcceptDialogCallback(this),
                    false
                )
            }

            13 ->
                showDeleteDialog()

            7, 4 ->
                resetSession()

            -100 ->
                NetworkManager.getInstance().reconnect(true)

            10 -> {
                // nothing to do for this code
            }

            25 -> {
                val msg = data.err_message
                if (activity.isFinishing || dialog?.isShowing == true) {
                    return
                }

                dialog = AppUtils.createDialogFull(
                    activity,
                    "",
                    if (TextUtils.isEmpty(msg)) BBAppResource.string(R.string.sp_login_device_limit) else msg,
                    R.string.sp_label_learn_more,
                    R.string.sp_label_ok,
                    LoginFailedDialogCallback(this),
                    false
                )
            }

            else ->
                resetSession()
        }
    }

    /**
     * Login state is cleared before the restart, so a later onResume finds no cached response to
     * replay.
     */
    fun resetSession() {
        clearLoginState()
        loadingOverlay.showWithMessage(null)
        ShopeeApplication.get().restart()
    }

    /** OK on the auto-login-failed popup: the saved login no longer holds, so the session ends. */
    fun handlePositive() {
        resetSession()
    }

    /** The auto-login-failed popup has no other choice than OK; any other button just closes it. */
    fun handleNegative() {
        dialog?.dismiss()
    }

    /**
     * The positive button ends the session. The negative button clears login state and opens the
     * ban info screen without restarting.
     */
    fun showBanDialog(msg: String?) {
        if (activity.isFinishing || dialog?.isShowing == true) {
            return
        }

        dialog = AppUtils.createDialogFull(
            activity,
            "",
            if (TextUtils.isEmpty(msg)) BBAppResource.string(R.string.sp_ban_user_popup_msg_comply_with_policies) else msg,
            R.string.sp_label_learn_more,
            R.string.sp_label_ok,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    resetSession()
                }

                override fun onNegative(dialog: MaterialDialog) {
                    clearLoginState()
                    navigator.openBanInfo(true)
                }
            },
            false
        )
    }

    /**
     * Both buttons end the session, so the popup offers no way to continue.
     */
    fun showDeleteDialog() {
        if (activity.isFinishing || dialog?.isShowing == true) {
            return
        }

        dialog = AppUtils.createDialogFromResIdsFull(
            activity,
            0,
            R.string.sp_delete_user_popup_msg,
            0,
            R.string.sp_label_ok,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    resetSession()
                }

                override fun onNegative(dialog: MaterialDialog) {
                    resetSession()
                }
            },
            false
        )
    }

    fun clearLoginState() {
        // Does nothing when no response is cached; in that case the proxy key is also left in
        // place. A second call is therefore a no-op.
        if (LoginPrefs.cachedResponse != null) {
            LoginPrefs.cachedResponse = null
            loginStore.proxyKeys.remove(ProxyActivity.PROXY_KEY)
        }
    }

    override fun onDestroy() {
        // Network listeners are not touched here because onPause has already removed them.
        Objects.requireNonNull(eventBus)
        EventBus.unregister("ACTIVITY_KILL_SIGNAL", activityKillListener, EventBus.BusType.UI_BUS)
        lifecycleDispatcher.dispatchActivityDestroyed(activity)
    }

    override fun onPause() {
        Objects.requireNonNull(eventBus)
        // Each unregister must use the same key, listener and bus as its register in onResume, or
        // a stale listener keeps firing after pause.
        EventBus.unregister("LOGIN_FAIL", commonResponseListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.unregister("USER_BAN", userBanListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.unregister("USER_DELETE", userDeleteListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.unregister("MIN_VERSION_PROBLEM", minVersionListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.unregister("FACEBOOK_LOGIN_REGISTER", userDeleteListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.unregister("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.unregister("NEW_SWITCH_ACCOUNT", newSwitchAccountListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.unregister("TOB_LOGIN_ERROR", tobLoginErrorListener, EventBus.BusType.NETWORK_BUS)
        lifecycleDispatcher.dispatchActivityPaused(activity)
        // Cleared only after the paused dispatch, mirroring onResume, which sets the activity
        // before anything else runs.
        BBCurrentActivityManager.getInstance().setCurrentActivity(null)
    }

    override fun onResume() {
        lifecycleDispatcher.dispatchActivityResumed(activity)
        BBCurrentActivityManager.getInstance().setCurrentActivity(activity)
        ShopeeApplication.get().onActivityResume()
        // The cached response is replayed before the live listeners are registered, so a stored
        // error is handled first.
        handleResponseCommon(LoginPrefs.cachedResponse)
        Objects.requireNonNull(eventBus)
        // Eight registrations; userDeleteListener is registered twice, under two different keys.
        EventBus.register("LOGIN_FAIL", commonResponseListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.register("USER_BAN", userBanListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.register("USER_DELETE", userDeleteListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.register("MIN_VERSION_PROBLEM", minVersionListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.register("FACEBOOK_LOGIN_REGISTER", userDeleteListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.register("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.register("NEW_SWITCH_ACCOUNT", newSwitchAccountListener, EventBus.BusType.NETWORK_BUS)
        Objects.requireNonNull(eventBus)
        EventBus.register("TOB_LOGIN_ERROR", tobLoginErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun onStart() {
        // Start and stop carry no event-bus work and are forwarded unchanged.
        lifecycleDispatcher.dispatchActivityStarted(activity)
    }

    override fun onStop() {
        lifecycleDispatcher.dispatchActivityStopped(activity)
    }
}
