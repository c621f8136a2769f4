/*
 * Connects the nickname screen to ChangeNicknameInteractor through the account event bus.
 * changeNickname shows loading and runs the interactor, and the outcome comes back as a success or
 * failure event. unregister() must have run before a change for those events to reach the screen,
 * and onClear removes both listeners again. Each listener reaches the activity through invoke().
 */
package com.dalveren.pluginaccount.ui.editprofile.nickname

import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.ar.R
import com.dalveren.pluginaccount.domain.interactor.ChangeNicknameInteractor
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.data.BaseResponse2
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.plugins.accountfacade.data.popdata.EditNicknamePopData

class NicknamePresenter(
    private val accountEventBus: EventBusSender,
    private val changeNicknameInteractor: ChangeNicknameInteractor
) : LazyHolder<EditNicknameActivity>() {
    /**
     * Reports the field's current trimmed text as the new nickname, not the value passed to
     * changeNickname. It shows a toast only when showSuccessMessage is set.
     */
    private val successListener = EventListener2 {
        invoke().run {
            setLoading(false)
            val newNickname = getNicknameText()?.trim().orEmpty()
            navigator.push(
                this,
                EditNicknamePopData(
                    "NICKNAME_CHANGED",
                    newNickname
                ).toJsonObject()
            )
            if (showSuccessMessage) {
                showMessage(
                    resources.getString(R.string.pluginaccount_label_update_successfully),
                    R.drawable.pa_ic_notice_successful
                )
            }
        }
    }

    /**
     * Uses errorMsg from a BaseResponse2 payload when that message is nonblank. A missing payload,
     * a payload of another type or a blank message shows the unknown error text instead.
     */
    private val failureListener = EventListener2 {
        invoke().run {
            setLoading(false)
            showMessage(
                (it?.data as? BaseResponse2)?.errorMsg
                    .takeIf { message -> !message.isNullOrBlank() }
                    ?: resources.getString(
                        R.string.pluginaccount_unknown_error
                    ),
                R.drawable.pa_ic_notice_error
            )
        }
    }

    /**
     * Loading stays shown until one of the result listeners turns it off.
     */
    fun changeNickname(nickname: String) {
        invoke().setLoading(true)
        changeNicknameInteractor.nickname = nickname
        changeNicknameInteractor.execute()
    }

    // Subscribes the listeners for the nickname change result.
    fun unregister() {
        accountEventBus.subscribe(
            "ACCOUNT_EVENT_USER_CHANGE_NICKNAME_SUCCESS",
            successListener
        )
        accountEventBus.subscribe(
            "ACCOUNT_EVENT_USER_CHANGE_NICKNAME_FAILURE",
            failureListener
        )
    }

    override fun onClear() {
        accountEventBus.unsubscribe(
            "ACCOUNT_EVENT_USER_CHANGE_NICKNAME_SUCCESS",
            successListener
        )
        accountEventBus.unsubscribe(
            "ACCOUNT_EVENT_USER_CHANGE_NICKNAME_FAILURE",
            failureListener
        )
    }
}
