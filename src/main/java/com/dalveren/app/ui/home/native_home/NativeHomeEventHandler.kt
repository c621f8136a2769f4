/*
 * Connects the home view to two bus events between register and unregister. A page-mount message
 * marks a React Native child as mounted and tries to connect that child's RecyclerView to the home
 * frame. It then refreshes layout and scrolling and replays a pending toggle-scroll action. A
 * settings-update message copies one config flag into shared preferences. Both listeners use the
 * network bus, and registerUI and unregisterUI do nothing.
 */
package com.dalveren.app.ui.home.native_home

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.web.protocol.notification.PageRecyclerViewDidMountMessage

class NativeHomeEventHandler(private val homeView: NativeHomeView) : EventHandler {

    private val pageMountListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // An unchecked cast: a payload of any other type throws ClassCastException.
            val message = event.data as PageRecyclerViewDidMountMessage
            homeView.apply {
                // A tag of -1 returns before anything changes, including the mounted flag.
                if (message.reactTag == -1) {
                    return
                }

                isRNChildViewMounted = true

                val leegoView = leego
                if (leegoView != null) {
                    val leegoDynamicTemplateHomeView = leegoView.homeFrame
                    // A tag of 0 skips the child lookup but still runs the layout and scroll
                    // updates below.
                    if (leegoDynamicTemplateHomeView != null && message.reactTag != 0) {
                        val tag = leegoDynamicTemplateHomeView.lastItemId
                        if (tag != null) {
                            // The tag search runs only when no view is cached, and its result is
                            // stored in lastItemView even when it is null.
                            if (leegoDynamicTemplateHomeView.lastItemView != null ||
                                leegoDynamicTemplateHomeView.findViewWithTag<View>(tag).also {
                                    leegoDynamicTemplateHomeView.lastItemView = it
                                } != null
                            ) {
                                // The message's reactTag is used as a view id inside that item.
                                val recyclerView: View? = leegoDynamicTemplateHomeView.lastItemView?.findViewById(
                                    message.reactTag
                                )
                                if (recyclerView != null && recyclerView is RecyclerView) {
                                    leegoDynamicTemplateHomeView.setupChildRecyclerView(
                                        recyclerView
                                    )
                                }
                            }
                        }
                    }
                }

                emitParentLayoutUpdate()
                refreshScrollListener()
                // Both delayed actions run 100 ms later on the home view's handler.
                postDelayed({
                    scrollToTop(true)
                }, 100)
                // The field is cleared before posting, so the action runs only once even if
                // another mount message arrives during the 100 ms.
                pendingRNToggleScrollMessage?.let {
                    pendingRNToggleScrollMessage = null
                    postDelayed({
                        it()
                    }, 100)
                }
            }
        }
    }

    /**
     * Ignores the event payload and writes isUseReLinkerOnDataStore under "useRelinker" in
     * "dataStoreSPConfig"; apply() commits the change asynchronously.
     */
    private val ccmsListener = EventListener2 {
        val configStore = ShopeeApplication.get().component.settingConfigStore()
        val reLinkerState = configStore.isUseReLinkerOnDataStore
        ShopeeApplication.get().getSharedPreferences("dataStoreSPConfig", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("useRelinker", reLinkerState)
            .apply()
    }

    /**
     * The listeners are fields so that unregister passes the same instances that were subscribed
     * here, which lets unsubscribe match them.
     */
    override fun register() {
        EventBus.subscribe(
            "REACT_HOME_PAGE_RV_DID_MOUNT",
            pageMountListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.subscribe("ON_CCMS_UPDATE", ccmsListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unsubscribe(
            "REACT_HOME_PAGE_RV_DID_MOUNT",
            pageMountListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unsubscribe("ON_CCMS_UPDATE", ccmsListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
