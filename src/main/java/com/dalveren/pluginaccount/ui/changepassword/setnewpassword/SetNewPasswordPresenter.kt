/*
 * Receives the result of a password change as events on the account event bus and turns it into UI
 * on the held activity. A success leads to a logout dialog for logged-in users. Logged-out users
 * instead get a toast, then either a redirect dialog or direct navigation. A failure leads to a
 * snackbar. Subscriptions are made in unregisterEvents and removed in onClear, which share the
 * same topic names and listener instances.
 */
package com.dalveren.pluginaccount.ui.changepassword.setnewpassword

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.android.material.snackbar.Snackbar
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.pluginaccount.util.ShowKeyboardRunnable
import com.dalveren.pluginaccount.util.ToastRunnable
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import com.dalveren.plugins.accountfacade.data.popdata.PopData2
import com.dalveren.plugins.accountfacade.network.response.FlagResponse
import com.dalveren.plugins.accountfacade.request.AccountRequests

class SetNewPasswordPresenter(
        val accountEventBus: EventBusSender,
        val accountRemoteRequest: AccountRequests
) : LazyHolder<SetNewPasswordActivity>() {
    /**
     * The event data must be a FlagResponse. Otherwise only the loading dialog is hidden.
     */
    private val resetSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().loadingProgress.hide()
            (event?.data as? FlagResponse)?.let {
                val activity = invoke()

                // A logged-in user gets a dialog that cannot be cancelled, so leaving it requires
                // OK, which logs the user out.
                if (activity.userInfo.isLoggedIn()) {
                    val newPwd = activity.binding.newPasswordConfirm
                    // Posted to the view so that it runs after the view's pending work.
                    newPwd.post(ShowKeyboardRunnable(newPwd,activity))
                    MaterialDialog.Builder(activity).apply {
                        content(R.string.pluginaccount_password_changed_popup_text)
                        positiveText(R.string.pluginaccount_label_ok)
                        cancelable(false)
                        callback(PasswordChangedDialogCallback(activity))
                        show()
                    }
                } else {

                    // The toast is posted through the main handler, and it is skipped if the
                    // string lookup gives null.
                    BBAppResource.string(R.string.pluginaccount_label_reset_password_success)?.let { successText ->
                        AppThreads.getInstance().mainHandler.post(
                            ToastRunnable(
                                successText,
                                activity
                            )
                        )
                    }

                    // A null isSuccess counts as false and falls through to the else branch.
                    if (it.isSuccess == true) {
                        val dialog = MaterialDialog.Builder(activity)
                        dialog.content(BBAppResource.getString(R.string.pluginaccount_label_converted_login_number_message,activity.phoneNumber))
                        dialog.positiveText(R.string.pluginaccount_label_ok)
                        dialog.callback(RedirectDialogCallback(activity))
                        dialog.show()
                    } else {
                        // Builds the same navigation data that RedirectDialogCallback pushes, but
                        // pushes it without asking.
                        val popData =
                            PopData2(
                                "n/PLUGIN_SET_NEW_PASSWORD_PAGE",
                                activity.navigationParam.newPassword
                            )

                        activity.navigator.push(activity,popData.toJsonObject())
                    }
                }

            }
        }
    }

    /**
     * The event data must be an AccountErrorEvent. Otherwise only the loading dialog is hidden.
     */
    private val resetFailureListener: EventListener2 = object : EventListener2 {

        override fun onEvent(event: BusEvent?) {
            invoke().loadingProgress.hide()
            (event?.data as? AccountErrorEvent)?.let {
                // The server's non-empty errorMessage wins. For example, an errorCode of -100 with
                // an empty errorMessage shows the network error string, and a code of 7 with an
                // empty message shows the unknown error string.
                val activity = invoke()
                // -100: network error, 5: server error
                val message = if (!TextUtils.isEmpty(it.errorMessage)) it.errorMessage ?: "" else when (it.errorCode) {
                    -100 -> BBAppResource.string(R.string.pluginaccount_network_error)
                    5 -> BBAppResource.string(R.string.pluginaccount_server_error)
                    else -> BBAppResource.string(R.string.pluginaccount_unknown_error)
                }
                val rootView = activity.binding.root
                // The snackbar is skipped when the root view is not on screen. The loading dialog
                // is hidden either way.
                if (rootView.isShown) {
                    val snackBar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
                    val snackBarView = snackBar.view
                    val textView = snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
                    textView.setTextColor(BBAppResource.color(R.color.pa_white))
                    // Allows long server messages to wrap to as many as five lines.
                    textView.maxLines = 5
                    snackBar.show()
                }
                activity.loadingProgress.hide()
            }
        }
    }

    /**
     * Removes the listeners added by unregisterEvents. It must use the same topic strings and
     * listener instances to match them.
     */
    override fun onClear() {
        accountEventBus.unsubscribe("ACCOUNT_EVENT_RESET_PASSWORD_SUCCESS", resetSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_RESET_PASSWORD_FAILURE", resetFailureListener)
    }

    /**
     * Subscribes both listeners to the success and failure topics. initPage calls it right after
     * value is set.
     */
    fun unregisterEvents() {
        accountEventBus.subscribe("ACCOUNT_EVENT_RESET_PASSWORD_SUCCESS", resetSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_RESET_PASSWORD_FAILURE", resetFailureListener)
    }

}
