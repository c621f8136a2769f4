/*
 * Listens on the network bus for nickname update results and turns each one into feedback through
 * its presenter. register and unregister add and remove the same listener under a single event
 * key, so the calls should pair up. On success it pushes a NICKNAME_CHANGED result and may show a
 * success toast. On failure it shows an error toast, and the UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.domain.interactor.UpdateNickNameInteractor
import com.dalveren.app.manager.ToastManager
import com.dalveren.filepreview.toJsonObj

class NicknameUpdateSubscriber(
    val presenter: EditNicknamePresenter
) : EventHandler {

    val resultListener = EventListener2 { event: BusEvent ->
        val result = event.data as UpdateNickNameInteractor.UpdateNickNameResult
        // Loading is cleared before branching, so it ends on both success and failure.
        presenter.data.showLoading(false)
        when (result) {
            is UpdateNickNameInteractor.UpdateNickNameResult.Success -> {
                // The reported nickname is the presenter's current trimmed input, not a value
                // taken from the result, and null input becomes an empty string.
                val newNickname = presenter.inputText?.trim() ?: ""
                presenter.navigator.push(
                    presenter.data.activity,
                    presenter.gson.toJsonObj(
                        EditNicknamePresenter.NicknameEventData(
                            status = "NICKNAME_CHANGED",
                            newNickname = newNickname
                        )
                    )
                )
                // The toast depends on the flag passed in with the extra data, while the result
                // push always happens.
                if (presenter.nicknameExtra.showSuccessMessage) {
                    ToastManager.instance.showIconToast(
                        AppKitTools.getString(R.string.sp_label_update_successfully),
                        R.drawable.ic_notice_successful
                    )
                }
            }
            is UpdateNickNameInteractor.UpdateNickNameResult.Failure -> {
                // A null or blank server message falls back to the generic unknown-error string.
                val error = result.errorMessage?.takeIf { it.isNotBlank() }
                    ?: AppKitTools.getString(R.string.sp_unknown_error)
                ToastManager.instance.showIconToast(
                    error,
                    R.drawable.ic_notice_error
                )
            }
        }
    }

    override fun register() {
        EventBus.register(
            "USER_UPDATE_NICK_NAME_RESULT",
            resultListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "USER_UPDATE_NICK_NAME_RESULT",
            resultListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
