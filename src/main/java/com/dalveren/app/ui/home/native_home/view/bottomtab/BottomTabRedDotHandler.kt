/*
 * Listens on the network bus for red-dot responses and applies each one to the bottom tab's avatar
 * view. Each response is first stored on the presenter. If the presenter then reports an unread
 * avatar, the red-dot context is forwarded as JSON on two buses, the last shown time is saved, and
 * the creator avatar is loaded as a circular image with an optional badge. Otherwise avatar mode
 * is turned off and a show or hide event carries the status.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.text.TextUtils
import android.view.View
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.util.CircularTransformation
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.event.DataEvent

class BottomTabRedDotHandler(private val presenter: BottomTabAvatarView) :
    EventHandler {

    override fun register() {
        // Subscribes the single listener instance, so the unregister call with the same instance
        // is what removes it; the property initializer has already run by the time this is called.
        EventBus.subscribe("TAB_DISPATCH_RED_DOT_RESPONSE", redDotListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unsubscribe("TAB_DISPATCH_RED_DOT_RESPONSE", redDotListener, EventBus.BusType.NETWORK_BUS)
    }

    private val redDotListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws ClassCastException if another payload type arrives on this event
            // name.
            val redDotStatus = event.data as ShopeeVideoTabRedDotStatusResponse
            // Stored before hasUnreadAvatar and the later reads, so they all see this response
            // rather than the previous one.
            presenter.redDotStatus = redDotStatus
            if (presenter.hasUnreadAvatar()) {
                val status = presenter.redDotStatus
                val gs = Gson()
                // The context is serialized once, and the same string feeds both the data-bus
                // event and the posted JSON.
                val param = gs.toJson(status!!.redDotContext)

                val contextEvent = presenter.dataEventBus!!.events().videoRedDotContextEvent
                contextEvent.data = param
                contextEvent.send()

                // send event
                val json = JsonObject()
                // Parsing the string back into a JsonElement nests the context as an object rather
                // than as a quoted string.
                json.add("reddotContext", JsonParser.parseString(param))
                getEventBus().post("videoBottomAvatarMsg", DataEvent(json))

                val avatarStatus = presenter.redDotStatus
                presenter.mUnreadStore!!.saveLastShownTime(System.currentTimeMillis())
                presenter.setAvatarMode(true)
                val creatorAvatar = avatarStatus!!.creatorAvatar
                // Values starting with "http" (which includes "https") are used as they are;
                // anything else is treated as a relative path and expanded by MappingRules.
                val avatarUrl = if (!creatorAvatar.startsWith("http")) MappingRules.generateFullUrl(creatorAvatar)
                else creatorAvatar
                val avatarView = presenter.avatarView
                val request = ImageLoaderFactory.imageLoader.with(presenter.context).newRequest()
                request.url = avatarUrl
                request.scaleType = ScaleType.CENTER_CROP
                request.transform(CircularTransformation(false))
                request.into(avatarView!!)
                val defaultAvatarBadge = avatarStatus.avatarText.defaultAvatarBadge
                // Null or empty badge text hides the badge entirely with GONE; otherwise the badge
                // is made visible with that text.
                if (TextUtils.isEmpty(defaultAvatarBadge)) {
                    presenter.badgeAvatar!!.visibility = View.GONE
                } else {
                    presenter.badgeAvatar!!.setBadgeVisible(true)
                    presenter.badgeAvatar!!.setNewText(defaultAvatarBadge)
                }
            } else {
                // In this branch no avatar is loaded, and the show or hide event is chosen by the
                // response's shouldShow flag alone.
                presenter.setAvatarMode(false)
                if (redDotStatus.shouldShow) {
                    val showEvent = presenter.dataEventBus!!.events().videoRedDotShowEvent
                    showEvent.data = presenter.redDotStatus
                    showEvent.send()
                } else {
                    val hideEvent = presenter.dataEventBus!!.events().videoRedDotHideEvent
                    hideEvent.data = presenter.redDotStatus
                    hideEvent.send()
                }
            }
        }
    }

    /**
     * Only the bus subscription matters here, so there is no UI-level registration.
     */
    override fun registerUI() {
        // no-op
    }

    override fun unregisterUI() {
        // no-op
    }
}
