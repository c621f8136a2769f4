/*
 * Runs the current-password check for CheckPasswordActivity. submitCurrentPasswordForCheck shows
 * the loading dialog and passes the password to AccountRequests.setToken, and this presenter
 * reacts to two event-bus events. The success listener forwards the user id and the entered
 * password to the next page. The failure listener turns the error into a Snackbar message.
 * unregisterEvents attaches the listeners and onClear detaches the same instances.
 */
package com.dalveren.pluginaccount.ui.changepassword.checkpassword

import android.text.TextUtils
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.material.snackbar.Snackbar
import com.dalveren.ar.R
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import com.dalveren.plugins.accountfacade.data.param.UserIdParam
import com.dalveren.plugins.accountfacade.data.popdata.PasswordCheckPopData
import com.dalveren.plugins.accountfacade.request.AccountRequests

class CheckPasswordPresenter(
        private val accountEventBus: EventBusSender,
        private val accountRemoteRequest: AccountRequests) : LazyHolder<CheckPasswordActivity>() {

    fun unregisterEvents() {
        accountEventBus.subscribe("ACCOUNT_EVENT_CHECK_PASSWORD_SUCCESS", successListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_CHECK_PASSWORD_FAILURE", failureListener)
    }

    /**
     * invoke() must already return the activity, so the activity's value assignment in initPage is
     * a precondition.
     */
    fun submitCurrentPasswordForCheck(password: String) {
        invoke().loadingProgress.show()
        accountRemoteRequest.setToken(password)
    }

    override fun onClear() {
        accountEventBus.unsubscribe("ACCOUNT_EVENT_CHECK_PASSWORD_SUCCESS", successListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_CHECK_PASSWORD_FAILURE", failureListener)
    }

    private val successListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().run {
                hideLoading()
                // The user id comes from the intent that opened the activity. The event's own data
                // is not read.
                val userId = NavigationUtil.paramFrom(intent, UserIdParam::class.java).userId
                // The password is read again from the field at the time the event arrives.
                val data = PasswordCheckPopData(userId, binding.newSettingValue.text.toString())
                navigator.push(this, data.toJsonObject())
            }
        }
    }


    private val failureListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().hideLoading()
            (event?.data as? AccountErrorEvent)?.let {
                invoke().run {

                    // A non-empty server message wins. Otherwise the code picks a local string:
                    // with an empty message, code 2 shows the incorrect-password text and code 7
                    // shows the unknown-error text.
                    val errorMessage = if (!TextUtils.isEmpty(it.errorMessage)) {
                        it.errorMessage.orEmpty()
                    } else {
                        when (it.errorCode) {
                            -100 // NETWORK_ERROR
                            -> AppKitTools.string(R.string.pluginaccount_network_error)
                            2
                            -> AppKitTools.string(R.string.pluginaccount_verify_password_incorrect_error)
                            else
                            -> AppKitTools.string(R.string.pluginaccount_unknown_error)
                        }
                    }

                    hideLoading()
                    val container = binding.root
                    // When the root view is not shown, the message is dropped with no other
                    // notice.
                    if (container.isShown) {
                        val snackBar = Snackbar.make(container, errorMessage, Snackbar.LENGTH_SHORT)
                        val snackbarView = snackBar.view
                        snackbarView
                                .findViewById<TextView>(R.id.snackbar_text)
                                .apply {
                                    setTextColor(AppKitTools.color(R.color.pa_white))
                                    // Allows up to five lines so that long server messages can
                                    // wrap.
                                    maxLines = 5
                                }
                        snackBar.show()
                    }
                }
            }
        }
    }
}
