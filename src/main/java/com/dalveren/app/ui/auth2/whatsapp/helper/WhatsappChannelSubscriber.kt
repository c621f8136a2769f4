/*
 * Listens on the network bus for the result of a WhatsApp channel lookup and, on success, opens a
 * chat with the returned phone number, prefilled with the presenter's message. register and
 * unregister attach and detach both listeners, while the UI hooks do nothing. Both listeners hide
 * the presenter's loading state first, and a failure event or a missing message ends in showError.
 * The success path reads the install flags from WhatsappHelper to pick a target app, then tries
 * the app scheme and the web link, first with that app and then with none.
 */
package com.dalveren.app.ui.auth2.whatsapp.helper

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.util.ActivityNavigator

/**
 * This class used to subscribe callback event that get channel to perform redirect to whatsapp
 * contact with auto fill message that already provided
 */
class WhatsappChannelSubscriber(private val presenter: WhatsappSharePresenter) : EventHandler {
    override fun register() {
        EventBus.register("WHATSAPP_GET_CHANNEL_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("WHATSAPP_GET_CHANNEL_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("WHATSAPP_GET_CHANNEL_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_GET_CHANNEL_FAIL", failListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}

    private val successListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The success event carries the channel phone as its data.
            val channelPhone = event.data as String
            presenter.getView().hideLoading()
            val message = presenter.message
            if (message.isNullOrEmpty()) {
                presenter.getView().showError()
            } else {
                val encodedMessage = ActivityNavigator.encode(message)
                // Both or neither installed gives null, leaving the choice of app to the system;
                // otherwise the package of the single installed app is targeted.
                val packageName = when {
                    WhatsappHelper.whatsappInstalled == WhatsappHelper.businessInstalled -> {
                        null
                    }
                    WhatsappHelper.whatsappInstalled -> {
                        "com.whatsapp"
                    }
                    else -> {
                        "com.whatsapp.w4b"
                    }
                }
                presenter.getView().activity.apply {
                    try {
                        presenter.openWhatsappChat(this, packageName, channelPhone, encodedMessage)
                    } catch (exc: Throwable) {
                        try {
                            presenter.openWaMeLink(
                                this,
                                packageName,
                                channelPhone,
                                encodedMessage
                            )
                        } catch (exc: Throwable) {
                            try {
                                presenter.openWhatsappChat(this, null, channelPhone, encodedMessage)
                            } catch (exc: Throwable) {
                                try {
                                    presenter.openWaMeLink(
                                        this,
                                        null,
                                        channelPhone,
                                        encodedMessage
                                    )
                                } catch (exc: Throwable) {
                                    presenter.getView().showError()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val failListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Hides loading before showing the error, the same order the success path uses.
            presenter.getView().hideLoading()
            presenter.getView().showError()
        }
    }

}
