/*
 * Tracks the result of a username change by listening for success and failure events on the
 * account event bus. unregister() subscribes both listeners and onClear() unsubscribes them. On
 * success it hides the loading progress and pushes a pop result holding the edit field's text. On
 * failure it hides the progress and posts an error toast.
 */
package com.dalveren.pluginaccount.ui.editprofile.username

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.ar.R
import com.dalveren.pluginaccount.domain.interactor.ChangeUsernameInteractor
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse2
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.pluginaccount.util.ToastShowTask
import com.dalveren.plugins.accountfacade.data.popdata.EditUsernamePopData
import javax.inject.Inject

class EditUsernamePresenter @Inject constructor(private val accountEventBus: EventBusSender,
                                        val changeUsernameInteractor: ChangeUsernameInteractor): LazyHolder<EditUsernameActivity>() {

    /**
     * Both listeners are kept as fields so that onClear() removes the same instances that
     * unregister() added.
     */
    private val successListener = UsernameSuccessListener()
    private val failureListener = UsernameFailureListener()

    override fun onClear() {
        accountEventBus.unsubscribe("ACCOUNT_EVENT_USER_CHANGE_USERNAME_SUCCESS", successListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_USER_CHANGE_USERNAME_FAILURE", failureListener)
    }

    fun unregister() {
        accountEventBus.subscribe("ACCOUNT_EVENT_USER_CHANGE_USERNAME_SUCCESS", successListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_USER_CHANGE_USERNAME_FAILURE", failureListener)
    }


    private inner class UsernameSuccessListener: EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val value = invoke()
            value.loadingProgress.hide()
            // The new username is read from the edit field when the event arrives, not from the
            // event payload.
            val newUsername = value.binding.edittext.text.toString()
            val popData = EditUsernamePopData("USERNAME_CHANGED", newUsername)
            value.navigator.push(value, popData.toJsonObject())
        }
    }

    private inner class UsernameFailureListener: EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // A failure without a body (a network error) shows the generic error text.
            val payload = event?.data as? ChangeUsernameResponse2 ?: ChangeUsernameResponse2()
            // A non-empty server message is used as is; otherwise the error code picks a localized
            // string: 32400101 gives the feature-unavailable text and any other code gives the
            // generic one.
            var errorMsg = ""
            if (!TextUtils.isEmpty(payload.errorMsg)) {
                errorMsg = payload.errorMsg ?: ""
            } else {
                errorMsg = when(payload.errorCode) {
                    // editing the username is not available
                    32400101 -> {
                        invoke().resources.getString(R.string.pluginaccount_editable_username_feature_unavailable)
                    }

                    else -> {
                        invoke().resources.getString(R.string.pluginaccount_editable_username_error_unavailable)
                    }
                }

            }
            val value = invoke()
            value.loadingProgress.hide()
            // The toast is queued on the shared AppThreads handler, so it runs as a separate task
            // after this listener returns.
            AppThreads.getInstance().handler.post(ToastShowTask(errorMsg,
                    R.drawable.pa_ic_notice_error, value))

        }

    }


}
