/*
 * Handles the edit-username screen's events on two buses. A done tap on the UI bus validates the
 * typed name and starts the change request. The request's success or failure event on the network
 * bus then closes the screen with a result or shows an error toast. All three listeners work
 * through the presenter's data and interactor, and each bus has its own register and unregister
 * pair.
 */
package com.dalveren.app.ui.home.me.editprofile.username

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.http.data.user.ChangeUsernameResponse
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.edit_username_layout.view.*

private const val ERROR_CODE_USERNAME_UNAVAILABLE = 32400101

class UsernameBusHandler(val presenter: UsernamePresenter) : EventHandler {

    val actionBarListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            with(presenter.data) {
                hint.setTextColor(resources.getColor(R.color.black54))
                val trimmed = text.text.toString().trim()
                // Because the comparison uses the trimmed text, " bob " against a current name
                // "bob" closes the screen without sending anything.
                if (username == trimmed) {
                    activity.finish()
                    return
                }

                // the view's own presenter validates and submits the new name
                presenter.run {
                    // An invalid name only turns the hint red, so no request is sent and the
                    // screen stays open.
                    if (!AppUtils.isValidUsername(trimmed)) {
                        data.hint.setTextColor(
                                data.resources.getColor(R.color.red_light))
                    } else {

                        // The overlay shown here is hidden again by whichever of the success or
                        // failure listeners runs.
                        data.progress.showWithMessage(null)

                        changeUsernameInteractor.run {
                            // Set before execute so the call sees the trimmed name.
                            this.newUsername = trimmed
                            execute()
                        }
                    }
                }
            }
        }
    }


    val successListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val response = event.data as ChangeUsernameResponse?
            with(presenter.data) {
                progress.hide()
                val intent = Intent()
                // The caller receives the new name under the new_username extra, along with
                // RESULT_OK.
                intent.putExtra("new_username", text.text.toString())
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    val failureListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val response = event.data as ChangeUsernameResponse?
            with(presenter.data) {
                // A non-empty server message wins, and the elvis fallback only satisfies the
                // nullable type.
                val message = if (!TextUtils.isEmpty(response?.errorMsg)) {
                    response?.errorMsg ?: ""
                } else {
                    // Without a message, code 32400101 maps to the feature-unavailable string, a
                    // null response to the unknown-error string, and any other code to the
                    // username-unavailable string.
                    when (response?.errorCode) {
                        ERROR_CODE_USERNAME_UNAVAILABLE -> {
                            resources.getString(R.string.sp_editable_username_feature_unavailable)
                        }
                        else -> {
                            if (response == null) {
                                resources.getString(R.string.sp_unknown_error)
                            } else {
                                resources
                                        .getString(R.string.sp_editable_username_error_unavailable)
                            }
                        }
                    }
                }
                progress.hide()
                ToastManager
                        .instance
                        .showIconToast(message, R.drawable.ic_notice_error)
            }
        }
    }

    /**
     * Registers the listeners for the request outcome on the network bus, and unregister removes
     * these same instances.
     */
    override fun register() {
        EventBus.BusType.NETWORK_BUS.run {
            EventBus.register("USER_CHANGE_USERNAME_SUCCESS", successListener, this)
            EventBus.register("USER_CHANGE_USERNAME_FAILURE", failureListener, this)
        }

    }

    /**
     * The done listener lives on the UI bus and is registered separately from the network
     * listeners.
     */
    override fun registerUI() {
        EventBus.register("ACTION_BAR_DONE", actionBarListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.BusType.NETWORK_BUS.run {
            EventBus.unregister("USER_CHANGE_USERNAME_SUCCESS", successListener, this)
            EventBus.unregister("USER_CHANGE_USERNAME_FAILURE", failureListener, this)
        }
    }

    override fun unregisterUI() {
        EventBus.unregister("ACTION_BAR_DONE",
                actionBarListener, EventBus.BusType.UI_BUS)
    }


}
