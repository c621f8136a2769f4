/*
 * Turns network-bus results of register and reset-password requests into tracking events, toasts
 * and messages for the set-password page. register subscribes four listeners on NETWORK_BUS, and
 * unregister removes those same instances, so every register call needs a matching unregister.
 * Each listener reaches the page through presenter.view, which throws if read before the
 * presenter's data is set. Success events are tracked, and a reset success also shows a toast.
 * Failure events map error codes to user messages, track or report them, and hide the loading
 * overlay.
 */
package com.dalveren.app.ui.auth2.password.set

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.tracking.ScenarioType
import com.dalveren.app.util.NoticeHelper
import com.dalveren.design.toast.ToastMessage
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.protocol.action.ResponseCommon

class SetPasswordEventHandler(private val presenter: SetPasswordPresenter) : EventHandler {
    /**
     * Tracks a phone sign-up success only when the delegate reached through the tracking session
     * is a SignUpFlow or PhoneLoginFlow; any other delegate leaves the event untracked.
     */
    private val registerSuccessListener =
        EventListener2 { event ->
            val responseCommon = event.data as ResponseCommon
            with(
                presenter.view.trackingSession,
            ) {
                when (this.presenter.delegate) {
                    is SignUpFlow, is PhoneLoginFlow -> {
                        AuthTracking.trackSignUpSuccess("phone", source)
                    }
                }
            }
        }

    /**
     * The success action is tracked only when buildScenarioParams returns params for one of the
     * three scenarios, but the success toast is shown either way.
     */
    private val resetSuccessListener =
        EventListener2 {
            with(presenter.view) {
                with(trackingSession) {
                    buildScenarioParams(
                        ScenarioType.FORGOT_PASSWORD_BY_PHONE,
                        ScenarioType.SIGN_UP,
                        ScenarioType.LOGIN_WITH_SMS,
                    )?.let { params ->
                        biTrackerV3.trackAction(
                            "action_set_new_password_success",
                            "",
                            params,
                            "set_password",
                        )
                    }
                }
                ToastMessage(
                    context.getString(R.string.sp_label_reset_password_success),
                    R.drawable.ic_notice_successful,
                ).show()
            }
        }

    private val resetFailListener =
        EventListener2 { event ->
            val responseCommon = event.data as ResponseCommonData

            // Picks the text to show and a tracking key. A server message is shown as it is, with
            // an empty key. Otherwise the code decides: 5 gives the server-error string with key
            // sp_server_error, -100 gives the network error, and any other code gives the system
            // error.
            val (displayMessage, errorMessage) =
                if (responseCommon.errorMessage.isNullOrEmpty()) {
                    when (responseCommon.errorCode) {
                        5 ->
                            AppKitTools.getFormattedString(
                                R.string.sp_server_error,
                            ) to "sp_server_error"
                        -100 ->
                            AppKitTools.getFormattedString(
                                R.string.sp_network_error,
                            ) to "sp_network_error"
                        else -> AppKitTools.getString(R.string.sp_system_error) to "sp_system_error"
                    }
                } else {
                    responseCommon.errorMessage to ""
                }

            with(presenter.view.trackingSession) {
                buildScenarioParams(
                    ScenarioType.FORGOT_PASSWORD_BY_PHONE,
                    ScenarioType.SIGN_UP,
                    ScenarioType.LOGIN_WITH_SMS,
                )?.apply {
                    // For code 5 with no server message, the params get be_error_code "5" and
                    // fe_error_message "sp_server_error". Code 0 adds no be_error_code, and a
                    // server-supplied message adds no fe_error_message.
                    if (responseCommon.errorCode != 0) {
                        addProperty("be_error_code", responseCommon.errorCode.toString())
                    }
                    if (errorMessage.isNotEmpty()) {
                        addProperty("fe_error_message", errorMessage)
                    }
                }?.let { params ->
                    biTrackerV3.trackAction(
                        "action_error_toast",
                        "",
                        params,
                        "set_password",
                    )
                }
            }
            with(presenter) {
                NoticeHelper.showMessage(displayMessage)
                // The message is shown and loading hidden even when no tracking params were built,
                // and loading is hidden only after the message is shown.
                view.hideLoading()
            }
        }

    /**
     * Register failures use their own code table: here 5 means the phone is already registered, 1
     * a bad user-name format and 11 a duplicate name. A non-empty server message still takes
     * precedence over every code.
     */
    private val registerErrorListener =
        EventListener2 {
            val responseCommon = it.data as ResponseCommonData
            with(presenter) {
                // Unlike the reset-failure path, loading is hidden here before any message is
                // chosen or shown.
                view.hideLoading()
                with(responseCommon) {
                    val errorMessage =
                        when {
                            !TextUtils.isEmpty(responseCommon.errorMessage) -> responseCommon.errorMessage
                            errorCode == -100 -> AppKitTools.getString(R.string.sp_network_error)
                            errorCode == 1 ->
                                AppKitTools.getFormattedString(
                                    R.string.sp_error_user_name_format,
                                )
                            errorCode == 11 ->
                                AppKitTools.getFormattedString(
                                    R.string.sp_duplicate_user_name,
                                )
                            errorCode == 5 ->
                                AppKitTools.getFormattedString(
                                    R.string.sp_reg_phone_exist,
                                )
                            else -> AppKitTools.getString(R.string.sp_system_error)
                        }
                    NoticeHelper.showMessage(errorMessage)

                    // Every register error is reported with its raw code, whatever message was
                    // shown, under a source derived from the presenter's current delegate.
                    TrackingErrorHelper.tracker.reportApiError(
                        TrackingErrorHelper.fromPasswordSetDelegate(delegate),
                        ErrorAction.CMD_REGISTER,
                        responseCommon.errorCode,
                    )
                }
            }
        }

    override fun register() {
        EventBus.on("REGISTER_SUCCESS", registerSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.on("RESET_PASSWORD_SUCCESS", resetSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.on("RESET_PASSWORD_FAIL", resetFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.on("REGISTER_ERROR", registerErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.off("REGISTER_SUCCESS", registerSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.off("RESET_PASSWORD_SUCCESS", resetSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.off("RESET_PASSWORD_FAIL", resetFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.off("REGISTER_ERROR", registerErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * No UI-bus listeners are used; all four events arrive on the network bus.
     */
    override fun registerUI() {}

    override fun unregisterUI() {}
}
